/*
 * Observes the reader-creation result for AddReaderFragment and reflects it on the form. Fields
 * lock on Loading, and on Success the created reader is handed to AddReaderFragment.onReaderAdded.
 * On Error the fields unlock and the error is shown in a dialog.
 */
package app.jalrelix.listeners

import app.api.DialogType
import app.api.ErrorFeedback
import app.ui.common.Result2
import io.valribex.android.app.jalrelix.model.Reader
import io.valribex.android.app.jalrelix.view.fragment.AddReaderFragment

/**
 * AddReaderFragment: observer of the reader creation result that drives the form's loading state.
 */
class AddReaderResultObserver(
    private val owner: AddReaderFragment
) : Function1<Result2<*>, Unit> {
    /**
     * Only Loading, Success and Error are handled; any other value passed in has no effect.
     */
    override fun invoke(result: Result2<*>) {
        if (result is Result2.Loading) {
            owner.formLayout.disableFields()
        } else if (result is Result2.Success) {
            // A Success whose data is not a Reader makes this cast throw ClassCastException.
            @Suppress("UNCHECKED_CAST")
            val reader = result.data as Reader
            io.valribex.android.app.jalrelix.view.fragment.AddReaderFragment.onReaderAdded(
                owner,
                reader
            )
        } else if (result is Result2.Error) {
            val error = result.error
            owner.formLayout.enableFields()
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
