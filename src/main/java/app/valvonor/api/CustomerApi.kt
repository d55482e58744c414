/*
 * Declares suspending HTTP endpoints for a customer record, its devices and events, plus push
 * metrics and delivery events. Each method's annotation gives the HTTP verb and a relative path.
 * @Path arguments fill the path placeholders, and the @Body argument is the request body. Every
 * call returns a Response with a Unit body, so callers judge success from the response itself.
 */
package app.valvonor.api

import http.Body
import http.Delete
import http.Path
import http.Post
import http.Put
import httpclient.Response
import io.customer.sdk.data.request.DeliveryEvent
import io.customer.sdk.data.request.DeviceRequest
import io.customer.sdk.data.request.Event
import io.customer.sdk.data.request.Metric

interface CustomerApi {

    /**
     * Updates customer attributes.
     */
    @Put("api/v1/customers/{identifier}")
    @JvmSuppressWildcards
    suspend fun updateCustomer(
        @Path("identifier") identifier: String,
        @Body body: Map<String, Any>
    ): Response<Unit>

    /**
     * Deletes a device from the customer record.
     */
    @Delete("api/v1/customers/{identifier}/devices/{token}")
    @JvmSuppressWildcards
    suspend fun deleteDevice(
        @Path("identifier") identifier: String,
        @Path("token") token: String
    ): Response<Unit>

    /**
     * Adds a device to the customer record.
     */
    @Put("api/v1/customers/{identifier}/devices")
    @JvmSuppressWildcards
    suspend fun registerDevice(
        @Path("identifier") identifier: String,
        @Body body: DeviceRequest
    ): Response<Unit>

    /**
     * Tracks a customer event.
     */
    @Post("api/v1/customers/{identifier}/events")
    @JvmSuppressWildcards
    suspend fun sendEvents(
        @Path("identifier") identifier: String,
        @Body body: Event
    ): Response<Unit>

    /**
     * Sends a push metric.
     */
    @Post("push/events")
    @JvmSuppressWildcards
    suspend fun sendMetric(
        @Body body: Metric
    ): Response<Unit>

    /**
     * Tracks a delivery event.
     */
    @Post("api/v1/cio_deliveries/events")
    @JvmSuppressWildcards
    suspend fun trackDelivery(
        @Body body: DeliveryEvent
    ): Response<Unit>
}
