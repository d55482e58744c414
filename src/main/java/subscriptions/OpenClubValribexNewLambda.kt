/*
 * Opens the subscription management screen for a new Club Valribex plan, with no existing
 * subscription behind it.
 */
package subscriptions

import android.content.Intent
import app.api.CheckoutSource
import io.valribex.android.app.carteblanche.ManageSubscriptionActivity
import io.valribex.android.app.ui.fragments.mysubscriptions.MySubscriptionsFragment

class OpenClubValribexNewLambda(private val fragment: MySubscriptionsFragment) : () -> Unit {
  override fun invoke() {
    // A fixed -1 is sent as the id, where the subscription openers send a real subscription's id.
    val subscriptionId: Int? = -1
    fragment.startActivity(
        Intent(fragment.requireContext(), ManageSubscriptionActivity::class.java).apply {
          putExtra("SUBSCRIPTION_ID_ARG", subscriptionId)
          putExtra("SUBSCRIPTION_PLAN_KIND_ARG", CheckoutSource.CLUB_VALRIBEX)
        })
  }
}
