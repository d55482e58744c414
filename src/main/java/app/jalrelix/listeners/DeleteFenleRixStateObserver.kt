/*
 * Maps each Result2 value from DeleteFenleRixFragment's delete request onto its two buttons, its
 * host activity and user feedback. Each branch reads the fragment's binding, activity or context,
 * so the fragment must still be attached when a value arrives.
 */
package app.jalrelix.listeners

import android.widget.Toast
import app.api.DialogType
import app.api.ErrorFeedback
import app.ui.common.Result2
import io.valribex.android.R
import io.valribex.android.app.jalrelix.view.fragment.DeleteFenleRixFragment

/**
 * DeleteFenleRixFragment: observer for the delete result. Loading locks both buttons, Success
 * closes the activity with a toast, and Error unlocks them and shows a dialog.
 */
class DeleteFenleRixStateObserver(
    private val owner: DeleteFenleRixFragment
) : Function1<Result2<*>, Unit> {
    override fun invoke(result: Result2<*>) {
        if (result is Result2.Loading) {
            owner.binding.deleteButton.isEnabled = false
            owner.binding.cancelButton.isEnabled = false
        } else if (result is Result2.Success) {
            // Success leaves both buttons disabled; the screen closes instead of unlocking them.
            owner.requireActivity().finish()
            Toast.makeText(
                owner.requireContext(),
                R.string.delete_family_space_toast_message,
                Toast.LENGTH_SHORT
            ).show()
        } else if (result is Result2.Error) {
            val error = result.error
            // Both buttons are re-enabled so the user can retry or cancel once the error dialog is
            // dismissed.
            owner.binding.deleteButton.isEnabled = true
            owner.binding.cancelButton.isEnabled = true
            val context = owner.requireContext()
            val dialogType = DialogType.DIALOG
            ErrorFeedback.showError(
                context,
                error,
                dialogType,
                null
            )
        }
    }
}
