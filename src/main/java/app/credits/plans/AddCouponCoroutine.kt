/*
 * Sends the code as a "credits" coupon to the API and passes the response to handleCouponResponse.
 * Any failure becomes a coupon view state, and loading is cleared on both paths.
 */
package app.credits.plans

import app.api.ApiUtils
import io.valribex.android.R
import io.valribex.android.app.data.model.AddCouponRequest
import io.valribex.android.app.data.model.CouponRequest

suspend fun PlansFragment.addCoupon(code: String) {
    try {
        val res = contextProvider.value.addCoupon(
            AddCouponRequest(CouponRequest(code, "credits"))
        )
        handleCouponResponse(res)
    } catch (e: Exception) {
        when (val errorId = ApiUtils.getErrorStringId(e)) {
            // A coupon that is already added is shown as applied, not as an error.
            R.string.add_coupon_error_already_added -> {
                binding.couponView.showApplied()
            }

            else -> {
                binding.couponView.setError(errorId)
            }
        }
    }
    binding.couponView.setLoading(false)
}
