/*
 * Supplies the club-specific parts of a checkout screen: a fragment-scoped SubscriptionViewModel
 * acts as the payment controller, a club string gives the refund dialog text, and a successful
 * payment opens WelcomeToSubscriptionActivity.
 */
package app.club

import android.content.Intent
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import io.valribex.android.R
import io.valribex.android.app.carteblanche.WelcomeToSubscriptionActivity
import subscription.CheckoutSubscriptionFragment
import subscription.CheckoutViewModel

class SubscriptionFragment : CheckoutSubscriptionFragment() {
    private val paymentController by viewModels<SubscriptionViewModel>()

    override fun getPaymentController(): CheckoutViewModel = paymentController

    @StringRes
    override fun getRefundDescriptionResId(): Int = R.string.club_checkout_subscription_credit_refund_dialog_description

    override fun onPaymentSucceeded() {
        startActivity(Intent(requireContext(), WelcomeToSubscriptionActivity::class.java))
    }

}
