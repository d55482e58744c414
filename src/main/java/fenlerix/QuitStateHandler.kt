/*
 * Reacts to the settings view model's result while leaving a space. Loading locks both dialog
 * buttons. Success dismisses the dialog, ends the activity and shows a toast. An error unlocks the
 * buttons and reports the problem.
 */
package fenlerix

import android.widget.Toast
import app.api.showError
import app.ui.common.Result2 as Result
import io.valribex.android.R

internal class QuitStateHandler(
        private val fragment: FenleRixDetailsSettingsFragment
) : (Result<*>?) -> Unit {

    override fun invoke(result: Result<*>?) {
        when (result) {
            is Result.Loading -> {
                fragment.setButtonsEnabled(false, false)
            }

            is Result.Success -> {
                fragment.bottomSheetDialog?.dismiss()
                fragment.requireActivity().finish()
                Toast.makeText(
                        fragment.requireContext(),
                        R.string.quit_family_space_toast_message,
                        Toast.LENGTH_SHORT
                ).show()
            }

            is Result.Error -> {
                val error = result.error
                // Both buttons are enabled again so the user can retry or close.
                fragment.setButtonsEnabled(true, true)
                fragment.requireContext().showError(error)
            }

            else -> Unit
        }
    }
}
