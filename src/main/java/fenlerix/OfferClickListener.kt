/*
 * By clickType, a click dismisses a bottom sheet, loads the current plan for the checked options,
 * or asks a subscription fragment to start a purchase.
 */
package fenlerix

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.credits.plans.PlansFragment
import subscription.SelectSubscriptionFragment

class OfferClickListener(val clickType: Int, val instance: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                val dialog = instance as BottomSheetDialog
                dialog.dismiss()
            }
            1 -> {
                val plansFragment = instance as PlansFragment
                // The lambda reads the checked value and payment type only when withSelectedPlan
                // invokes it, and forwards its argument as the third parameter.
                plansFragment.withSelectedPlan({
                    plansFragment.planViewModel.loadCurrentPlan(plansFragment.getCheckedValue(), plansFragment.getCheckedPaymentType(), it)
                }, null)
            }
            else -> {
                // Any clickType other than 0 or 1 needs a SelectSubscriptionFragment.
                val selectSubscriptionFragment = instance as SelectSubscriptionFragment
                selectSubscriptionFragment.onPurchaseRequested()
            }
        }
    }
}
