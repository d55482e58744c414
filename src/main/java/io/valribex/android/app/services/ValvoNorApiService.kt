/*
 * Retrofit client for tracking push events and customer devices and events; each call returns an
 * unexecuted Call<Unit>. The companion builds a fresh client and the Basic credentials that the
 * two customer endpoints expect in their Authorization header.
 */
package io.valribex.android.app.services

import okhttp3.Credentials
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Customer IO API client
 */
interface ValvoNorApiService {
    /**
     * Unlike the two customer endpoints, this one sends no Authorization header.
     */
    @POST("push/events")
    fun trackerCustomerAction(@Body customerAction: ValvoNorAction): Call<Unit>

    @PUT("api/v1/customers/{customerId}/devices")
    fun registerDeviceToken(@Header("Authorization") credentials: String,
        @Path("customerId") userId: Int,
                            @Body device: ValvoNorDevice): Call<Unit>

    @POST("api/v1/customers/{customerId}/events")
    fun trackEvent(@Header("Authorization") credentials: String,
        @Path("customerId") userId: Int,
                            @Body event: ValvoNorEvent): Call<Unit>

    companion object {
        fun credentials(): String {
            // OkHttp encodes the fixed pair as a "Basic " base64 value for the Authorization
            // header.
            return Credentials.basic("YOUR_SITE_ID", "YOUR_API_KEY")
        }

        // Builds a new client on every call. The paths above resolve against this host: the
        // valribex.customerio.url setting, else customer.io's.
        fun get(): ValvoNorApiService {
            // A configured URL that has a path must end in '/', or Retrofit's baseUrl throws.
            return Retrofit.Builder()
                    .baseUrl(System.getProperty("valribex.customerio.url") ?: "https://track.customer.io")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(ValvoNorApiService::class.java)
        }
    }
}
