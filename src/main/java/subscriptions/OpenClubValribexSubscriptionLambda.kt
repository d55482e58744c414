/*
 * Opens the subscription management screen for an existing Club Valribex subscription, passing its
 * id and the CLUB_VALRIBEX plan kind as intent extras.
 */
package subscriptions

import android.content.Intent
import app.api.CheckoutSource
import io.valribex.android.app.carteblanche.ManageSubscriptionActivity
import io.valribex.android.app.carteblanche.model.Subscription
import io.valribex.android.app.ui.fragments.mysubscriptions.MySubscriptionsFragment

class OpenClubValribexSubscriptionLambda(private val fragment: MySubscriptionsFragment,
    private val subscription: Subscription) : () -> Unit {
  override fun invoke() {
    // The id may be null and goes into the intent as is, with no check.
    val subscriptionId: Int? = subscription.getId()
    fragment.startActivity(
        Intent(fragment.requireContext(), ManageSubscriptionActivity::class.java).apply {
          putExtra("SUBSCRIPTION_ID_ARG", subscriptionId)
          putExtra("SUBSCRIPTION_PLAN_KIND_ARG", CheckoutSource.CLUB_VALRIBEX)
        })
  }
}
