/*
 * Shows an information dialog about a sponsorship coupon, with an OK button that only dismisses
 * it.
 */
package app.credits.plans

import androidx.appcompat.app.AlertDialog
import android.view.View
import io.valribex.android.R
import io.valribex.android.app.data.model.Coupon

class SponsorshipClickListener(
    val couponFragment: PlansFragment,
    val coupon: Coupon
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AlertDialog.Builder(couponFragment.requireContext(), 0).apply {
            setTitle(R.string.information)
            // The message gets the coupon's credits, 10 and their sum, so 5 credits gives 5, 10
            // and 15. Credits must not be null, or the !! throws.
            setMessage(couponFragment.getString(
                R.string.sponsorship_information_desc,
                coupon.credits,
                10,
                coupon.credits!! + 10
            ))
            setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
        }.show()
    }
}
