package app.club

import android.app.Application
import app.api.ApiClient
import io.valribex.android.app.data.model.SubscriptionData
import io.valribex.android.app.data.model.SubscriptionRequest
import io.valribex.android.app.data.model.SubscriptionResponse
import subscription.CheckoutViewModel

class SubscriptionViewModel(application: Application) : CheckoutViewModel(application) {

    override suspend fun fetchSubscriptionResponse(shippingId: Int): SubscriptionResponse {
        // The request carries only the plan id: a Club subscription belongs to no family space.
        return ApiClient.get(getApplication()).subscribe(SubscriptionRequest(SubscriptionData(shippingId, null)))
    }
}
