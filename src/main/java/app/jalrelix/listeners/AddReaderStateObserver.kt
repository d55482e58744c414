/*
 * Reacts to the reader-creation result for AddReaderFragment by toggling its validate and add
 * buttons. Both buttons are disabled while Loading and re-enabled on Error, where the error is
 * also shown as a dialog through ErrorFeedback. On Success the reader goes to
 * AddReaderFragment.onReaderAdded.
 */
package app.jalrelix.listeners

import app.api.DialogType
import app.api.ErrorFeedback
import app.ui.common.Result2
import io.valribex.android.app.jalrelix.model.Reader
import io.valribex.android.app.jalrelix.view.fragment.AddReaderFragment

// AddReaderFragment: observer of the reader creation result that toggles the buttons.
class AddReaderStateObserver(
    private val owner: AddReaderFragment
) : Function1<Result2<*>, Unit> {
    override fun invoke(result: Result2<*>) {
        if (result is Result2.Loading) {
            owner.binding.validateContactButton.isEnabled = false
            owner.binding.addContactButton.isEnabled = false
        } else if (result is Result2.Success) {
            // Throws ClassCastException if the Success data is not a Reader.
            val reader = result.data as Reader
            io.valribex.android.app.jalrelix.view.fragment.AddReaderFragment.onReaderAdded(
                owner,
                reader
            )
        } else if (result is Result2.Error) {
            val error = result.error
            // Buttons are unlocked only on Error; after Success they stay disabled and
            // onReaderAdded takes over.
            owner.binding.validateContactButton.isEnabled = true
            owner.binding.addContactButton.isEnabled = true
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
