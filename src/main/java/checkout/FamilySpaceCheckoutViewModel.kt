package checkout

import android.app.Application
import app.api.ApiClient
import io.valribex.android.app.data.model.SubscriptionData
import io.valribex.android.app.data.model.SubscriptionRequest
import io.valribex.android.app.data.model.SubscriptionResponse
import subscription.CheckoutViewModel

/** The checkout of a family space's subscription: the chosen plan, for the space being paid. */
class FamilySpaceCheckoutViewModel(application: Application) : CheckoutViewModel(application) {

    var fenleRixId: Int = -1

    override suspend fun fetchSubscriptionResponse(planId: Int): SubscriptionResponse {
        return ApiClient.get(getApplication()).subscribe(SubscriptionRequest(SubscriptionData(planId, fenleRixId)))
    }
}
