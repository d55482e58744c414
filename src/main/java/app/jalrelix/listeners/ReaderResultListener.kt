/*
 * Reacts to an edit-contact result on AddReaderFragment. A successful result carrying a real
 * contact id selects that contact, result code 1 may clear the current selection, and any other
 * outcome is ignored.
 */
package app.jalrelix.listeners

import android.app.Activity
import androidx.activity.result.ActivityResultCallback
import app.contracts.EditContactContract
import io.valribex.android.app.jalrelix.view.fragment.AddReaderFragment

internal class ReaderResultListener(
    private val fragment: AddReaderFragment,
) :  ActivityResultCallback<EditContactContract.EditContactData> {

    override fun onActivityResult(result: EditContactContract.EditContactData) {
        when {
            // A contact id of -1 means no contact, so RESULT_OK alone does not select anything.
            result.resultCode == Activity.RESULT_OK && result.contactId != -1 -> {
                fragment.onItemSelected(result.contactId)
            }
            // Result code 1: drop the selection if it matches the returned contact
            result.resultCode == 1 -> {
                with(fragment.viewModel) {
                    // Only the contact that is currently selected is cleared; a different id or no
                    // selection leaves both the state and the button unchanged.
                    if (selectedContactId != null && selectedContactId == result.contactId) {
                        // The validate button is disabled together with the cleared selection.
                        fragment.binding.validateContactButton.isEnabled = false
                        markSelectedContact(null)
                    }
                }
            }
        }
    }
}
