/*
 * Maps each Result2 state of a members operation onto the fragment's dialog. Loading disables both
 * buttons, success dismisses the dialog, and an error re-enables the buttons and shows the error
 * in a dialog.
 */
package app.jalrelix.listeners

import app.api.DialogType
import app.api.showError
import app.ui.common.Result2
import io.valribex.android.app.jalrelix.view.fragment.MembersFragment

internal class MembersStateObserver(private val fragment: MembersFragment) : (Result2<Any?>) -> Unit {

    override operator fun invoke(state: Result2<Any?>) {
        when (state) {
            is Result2.Loading -> fragment.setButtonsEnabled(destroyEnabled = false, closeEnabled = false)
            is Result2.Success -> fragment.dialog?.dismiss()
            is Result2.Error -> {
                // The buttons are re-enabled before the error appears, so both actions are usable
                // again afterwards.
                fragment.setButtonsEnabled(destroyEnabled = true, closeEnabled = true)
                fragment.requireContext().showError(state.error, DialogType.DIALOG)
            }
        }
    }
}
