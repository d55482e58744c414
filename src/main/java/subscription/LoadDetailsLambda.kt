/*
 * Loads one subscription's details in a view-model coroutine and publishes them through
 * detailsState, with any exception posted as Error. It fetches the subscription list, picks a
 * match, and passes it to the lazily built details mapper together with a free-club flag.
 */
package subscription

import app.api.CheckoutSource
import app.geometry.getAppContext
import app.ui.common.Result2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SubscriptionViewModel.loadDetails(subscriptionId: Int) {
    viewModelScope.launch {
        // With -1 no fetch happens: the mapper gets a null subscription and the flag is true.
        val shouldLoadDetails = subscriptionId == -1
        detailsState.value = Result2.Loading()
        try {
            var isFamilySubscriptionActive = false
            val current = if (shouldLoadDetails) null else {
                val subscriptions = subscriptionApi.fetchSubscriptions()
                isFamilySubscriptionActive =
                    subscriptions.any { it.getPlan()?.getKind() == CheckoutSource.FAMILY_SPACE.value }
                // With -2 the match is by CLUB_VALRIBEX plan kind rather than by id; no match
                // yields null.
                subscriptions.firstOrNull { if (subscriptionId == -2) it.getPlan()?.getKind() == CheckoutSource.CLUB_VALRIBEX.value else it.getId() == subscriptionId }

            }
            val details = detailsMapperLazy.value.buildDetails(
                context = getAppContext(),
                subscription = current,
                isFreeClubValribex = shouldLoadDetails || (isFamilySubscriptionActive && current == null)
            )
            detailsState.value = details
        } catch (e: Exception) {
            detailsState.value = Result2.Error(e)
        }
    }
}
