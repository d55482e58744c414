package listeners

import io.valribex.android.app.payment.giftcards.CouponSubmitAction
import io.valribex.android.app.payment.giftcards.GiftCardsFragment
import io.valribex.android.app.payment.giftcards.LoadingResetAction
import io.valribex.android.app.widgets.CouponInputView

/**
 * The gift card screen's coupon field: the code is sent once the user is logged in; closing the
 * log-in sheet instead clears the field's loading state.
 */
class CouponEnteredListener(private val fragment: GiftCardsFragment) :
    CouponInputView.CouponEnteredListener {

    override fun onCouponEntered(coupon: String) {
        fragment.binding.couponInput.setLoading(true)
        fragment.runOrConfirm(CouponSubmitAction(fragment, coupon), LoadingResetAction(fragment))
    }
}
