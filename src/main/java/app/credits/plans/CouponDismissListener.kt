/*
 * Once the dialog is dismissed, passes the held coupon to the fragment's applyCreditCoupon.
 */
package app.credits.plans

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import io.valribex.android.app.data.model.Coupon
import kotlinx.coroutines.launch

class CouponDismissListener(
    private val fragment: PlansFragment,
    private val coupon: Coupon
) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface?) {
        // lifecycleScope cancels this work if the fragment's view is destroyed first.
        fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.applyCreditCoupon(coupon) }
    }
}
