/*
 * On return from payment, a non-null plan opens a dialog naming the credits added, and a null
 * result does nothing.
 */
package app.credits.plans

import androidx.activity.result.ActivityResultCallback
import io.valribex.android.R
import io.valribex.android.app.data.model.CreditPlan

class PaymentResultCallback(private val fragment: PlansFragment) : ActivityResultCallback<CreditPlan?> {


    override fun onActivityResult(plan: CreditPlan?) {
        plan?.let {

            fragment.showCouponDialog(
                fragment.getString(R.string.payment_done),
                fragment.resources.getQuantityString(
                    R.plurals.coupon_discovery_added,
                    it.credits,
                    it.credits
                ),
                PlansDismissListener(
                    fragment
                )
            )

        }

    }

}
