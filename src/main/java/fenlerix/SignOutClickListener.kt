/*
 * By clickType, a click dismisses a bottom sheet, refreshes the plans view model, dismisses a
 * SubscriptionDismissDialog, or shows a disconnect confirmation on a ProfileFragment. instance is
 * cast only inside onClick, so a type that does not match clickType throws ClassCastException only
 * when clicked.
 */
package fenlerix

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.valribex.android.R
import app.credits.plans.DialogClickListener
import app.credits.plans.PlansFragment
import app.dialogs.ProfileFragment
import app.dialogs.ReloadDialogListener
import subscription.SubscriptionDismissDialog

class SignOutClickListener(val clickType: Int, val instance: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                val dialog = instance as BottomSheetDialog
                dialog.dismiss()
            }
            1 -> {
                val plansFragment = instance as PlansFragment
                plansFragment.planViewModel.refresh()
            }
            2 -> {
                val subscriptionDismissDialog = instance as SubscriptionDismissDialog
                subscriptionDismissDialog.dismiss()
            }
            else -> {
                val profileFragment = instance as ProfileFragment
                // A theme resource of 0 applies no override, so the activity's theme styles the
                // dialog.
                val alert = MaterialAlertDialogBuilder(profileFragment.requireActivity(), 0)
                alert.setTitle(R.string.to_disconnect)
                alert.setMessage(R.string.profile_signout_confirm)
                // Confirming hands control to ReloadDialogListener with the profile fragment, and
                // cancelling goes to DialogClickListener built with 1.
                alert.setPositiveButton(R.string.to_disconnect, ReloadDialogListener(profileFragment))
                alert.setNegativeButton(R.string.cancel, DialogClickListener(1))
                alert.show()
            }
        }
    }
}
