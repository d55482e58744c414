/*
 * Cancels a subscription in a view-model coroutine and reports it through cancelEvents: Loading
 * first, then Success, or Error if any call throws.
 */
package subscription

import app.api.CheckoutSource
import app.ui.common.Result2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SubscriptionViewModel.cancelSubscription(subscriptionId: Int) {
    viewModelScope.launch {
        cancelEvents.value = Result2.Loading()
        try {
            // An id of -2 is not sent to the API; instead the first fetched subscription whose
            // plan kind equals CheckoutSource.CLUB_VALRIBEX.value is cancelled.
            if (subscriptionId != -2) {
                subscriptionApi.cancelSubscription(subscriptionId)
            } else {
                val subscription =
                    subscriptionApi.fetchSubscriptions().firstOrNull { it.getPlan()?.getKind() == CheckoutSource.CLUB_VALRIBEX.value }
                // If no subscription matches, nothing is cancelled, yet Success is still posted
                // below.
                if (subscription != null) subscriptionApi.cancelSubscription(subscription.getId())
            }
            cancelEvents.value = Result2.Success(Unit)
        } catch (e: Exception) {
            cancelEvents.value = Result2.Error(e)
        }
    }
}
