/*
 * Submits a coupon code as a coroutine tied to the fragment's view lifecycle. On success it hands
 * the response to GiftCardsFragment.onCouponResponse. On failure it maps the exception to a string
 * resource shown on the coupon input. Either way, it then clears the input's loading state.
 */
package io.valribex.android.app.payment.giftcards

import app.api.ApiUtils
import io.valribex.android.R
import io.valribex.android.app.data.model.AddCouponRequest
import io.valribex.android.app.data.model.CouponRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class CouponSubmitAction(
    private val fragment: GiftCardsFragment,
    private val couponCode: String
) : () -> Unit {
    override fun invoke() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            try {
                val addCouponResponse = fragment.couponService.addCoupon(
                    AddCouponRequest(CouponRequest(couponCode, "credits"))
                )
                GiftCardsFragment.onCouponResponse(fragment, addCouponResponse)
            } catch (e: CancellationException) {
                // Rethrowing keeps cancellation, such as when the view is destroyed, from being
                // shown as an error, and also skips the loading reset below.
                throw e
            } catch (e: Exception) {
                val errorId = ApiUtils.getErrorStringId(e)
                // An already-added coupon is shown as applied instead of as an error.
                if (errorId == R.string.add_coupon_error_already_added) {
                    fragment.binding.couponInput.showApplied()
                } else {
                    fragment.binding.couponInput.setError(errorId)
                }
            }
            fragment.binding.couponInput.setLoading(false)
        }
    }
}
