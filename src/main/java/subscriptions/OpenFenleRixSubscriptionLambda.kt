/*
 * Opens the subscription management screen for an existing subscription under the FAMILY_SPACE
 * plan kind, passing the subscription's id and name as intent extras.
 */
package subscriptions

import android.content.Intent
import app.api.CheckoutSource
import io.valribex.android.app.carteblanche.ManageSubscriptionActivity
import io.valribex.android.app.carteblanche.model.Subscription
import io.valribex.android.app.ui.fragments.mysubscriptions.MySubscriptionsFragment

class OpenFenleRixSubscriptionLambda(private val fragment: MySubscriptionsFragment,
    private val subscription: Subscription) : () -> Unit {
  override fun invoke() {
    val subscriptionId: Int? = subscription.getId()
    // The name and id may both be null and are forwarded unchecked, and only this opener adds the
    // FAMILY_SPACE_NAME extra.
    val fenleRixName: String? = subscription.getName()
    fragment.startActivity(
        Intent(fragment.requireContext(), ManageSubscriptionActivity::class.java).apply {
          putExtra("SUBSCRIPTION_ID_ARG", subscriptionId)
          // Plan kind FAMILY_SPACE; the other openers send CLUB_VALRIBEX.
          putExtra("SUBSCRIPTION_PLAN_KIND_ARG", CheckoutSource.FAMILY_SPACE)
          putExtra("FAMILY_SPACE_NAME", fenleRixName)
        })
  }
}
