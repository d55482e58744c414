/*
 * Tracks EditReaderFragment's save result. Fields lock while Loading. A Success shows a toast,
 * returns the edited reader to the previous screen and pops back. An Error unlocks the fields and
 * shows the error dialog.
 */
package app.jalrelix.listeners

import android.widget.Toast
import app.api.DialogType
import app.api.ErrorFeedback
import app.ui.common.Result2
import bundles.BundleBuilder
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.Reader
import io.valribex.android.app.jalrelix.view.fragment.EditReaderFragment
import androidx.navigation.fragment.findNavController
import results.FragmentResultSender

// EditReaderFragment: observer for the reader-edit result.
class EditReaderStateObserver(
    private val owner: EditReaderFragment
) : Function1<Result2<*>, Unit> {
    override fun invoke(result: Result2<*>) {
        if (result is Result2.Loading) {
            owner.binding.formLayout.disableFields()
        } else if (result is Result2.Success) {
            // Throws ClassCastException if the Success payload is not a Reader.
            val reader = result.data as Reader
            Toast.makeText(owner.context, R.string.edit_reader_success_message, Toast.LENGTH_SHORT)
                .show()
            // The reader travels under arg:reader and is sent with key edit:reader:key, the key
            // the receiving screen has to listen on.
            val args = BundleBuilder.build("arg:reader" to reader)
            FragmentResultSender.send(args, owner, "edit:reader:key")
            // The pop comes after the result is sent, so the send runs while this fragment is
            // still on the back stack.
            owner.findNavController().popBackStack()
        } else if (result is Result2.Error) {
            val error = result.error
            owner.binding.formLayout.enableFields()
            val ctx = owner.requireContext()
            val dt = DialogType.DIALOG
            ErrorFeedback.showError(ctx, error, dt, null)
        }
    }
}
