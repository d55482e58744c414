package app.credits.plans

import android.app.Activity
import io.valribex.android.app.data.model.Coupon

// Closes the screen with RESULT_OK once a credit coupon covers the credits still needed
suspend fun PlansFragment.applyCreditCoupon(coupon: Coupon) {
    // Only coupons whose type has credits, and only when credits are still needed, count.
    if (coupon.type?.hasCredits() == true && totalNeededCredits > 0) {
        // Without enough credits the screen stays open.
        if (creditsViewModel.hasEnoughCredits(totalNeededCredits)) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }
}
