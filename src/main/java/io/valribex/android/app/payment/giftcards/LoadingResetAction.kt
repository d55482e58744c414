/*
 * Clears the coupon input's loading indicator on the gift-cards fragment when invoked.
 */
package io.valribex.android.app.payment.giftcards

class LoadingResetAction(private val fragment: GiftCardsFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.couponInput.setLoading(false)
    }
}
