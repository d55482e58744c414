/*
 * Enables the checkout's subscribe button exactly while the Stripe card widget reports its input
 * as valid.
 */
package subscription

import com.stripe.android.view.CardValidCallback

class CardInputListener(
    val fragment: CheckoutSubscriptionFragment
) : CardValidCallback {
    override fun onInputChanged(isValid: Boolean, fields: Set<CardValidCallback.Fields>) {
        fragment.getBinding().subscribeButton.isEnabled = isValid
    }
}
