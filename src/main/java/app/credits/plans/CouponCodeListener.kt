/*
 * Handles a coupon entered in the plans screen by routing it through the fragment's subscription
 * check.
 */
package app.credits.plans

import io.valribex.android.app.widgets.CouponInputView

class CouponCodeListener(private val fragment: PlansFragment) :
    CouponInputView.CouponEnteredListener {

    override fun onCouponEntered(code: String) {
        // Set before the check starts, so the input shows progress while it runs.
        fragment.binding.couponInput.isLoading = true
        fragment.requireSubscription(
            doOnSuccess = PlansFragment.CouponApplyAction(fragment, code),
            doOnError = PlansFragment.CouponFailureAction(fragment)
        )
    }
}
