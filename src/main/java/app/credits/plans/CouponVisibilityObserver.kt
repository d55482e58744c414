/*
 * Observer callback that shows the sponsorship text only while a coupon is present. It fills the
 * text with the coupon's credits and attaches a listener that opens the details dialog.
 */
package app.credits.plans

import androidx.core.view.isVisible
import io.valribex.android.R
import io.valribex.android.app.data.model.Coupon

class CouponVisibilityObserver(val fragment: PlansFragment) : (Coupon?) -> Unit {
    override fun invoke(coupon: Coupon?) {
        fragment.binding.sponsorshipInformation.isVisible = coupon != null
        coupon?.let {
            fragment.binding.sponsorshipInformation.text =
                fragment.getString(R.string.sponsorship_information, it.credits)
            fragment.binding.sponsorshipInformation.setOnClickListener(
                SponsorshipClickListener(fragment, it)
            )
        }
    }
}
