/*
 * Opens the subscription management screen in payment-method update mode.
 */
package subscriptions

import android.content.Intent
import io.valribex.android.app.carteblanche.ManageSubscriptionActivity
import io.valribex.android.app.ui.fragments.mysubscriptions.MySubscriptionsFragment

class OpenPaymentMethodUpdateLambda(private val fragment: MySubscriptionsFragment) : () -> Unit {
  override fun invoke() {
    fragment.startActivity(
        Intent(fragment.requireContext(), ManageSubscriptionActivity::class.java).apply {
          // Only this boolean flag is sent, with no subscription id or plan kind.
          putExtra("update:payment:method:arg", true)
        })
  }
}
