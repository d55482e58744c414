/*
 * Maps the result of leaving a family space onto MembersFragment. Buttons lock during Loading.
 * Success dismisses any open dialog, closes the activity and shows a toast. Error unlocks the
 * buttons and shows the error dialog.
 */
package app.jalrelix.listeners

import android.widget.Toast
import app.api.DialogType
import app.api.ErrorFeedback
import app.ui.common.Result2
import io.valribex.android.R
import io.valribex.android.app.jalrelix.view.fragment.MembersFragment

// MembersFragment: observer for the quit-family-space result.
class MembersStateObserver2(
    private val owner: MembersFragment
) : Function1<Result2<*>, Unit> {
    override fun invoke(result: Result2<*>) {
        if (result is Result2.Loading) {
            owner.setButtonsEnabled(false, false)
        } else if (result is Result2.Success) {
            val d = owner.dialog
            // dialog is null when none is open; only an existing one is dismissed.
            if (d != null) d.dismiss()
            owner.requireActivity().finish()
            Toast.makeText(owner.requireContext(),
                R.string.quit_family_space_toast_message, Toast.LENGTH_SHORT).show()
        } else if (result is Result2.Error) {
            val err = result.error
            // Both flags set to true restore the two buttons that Loading disabled.
            owner.setButtonsEnabled(true, true)
            val dt = DialogType.DIALOG
            val ctx = owner.requireContext()
            val dialogType = dt
            ErrorFeedback.showError(ctx, err, dialogType, null)
        }
    }
}
