/*
 * Handles a chosen member by showing a progress dialog, then launching a coroutine in the
 * fragment's lifecycle scope that calls addContactToGroup for it.
 */
package app.contacts.ui

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import io.valribex.android.R
import io.valribex.android.app.data.model.Addressable
import io.valribex.android.app.data.model.Contact
import kotlinx.coroutines.launch

class RemoveMemberAction(private val fragment: GroupFragment) : (Addressable) -> Unit {
    override fun invoke(addressable: Addressable) {
        val progressDialog = fragment.showProgressDialog(R.string.delete)
        fragment.lifecycleScope.launch {
            // The cast throws unless the addressable is a Contact; a failed result shows an error
            // toast.
            fragment.viewModel.addContactToGroup(addressable as Contact, fragment.group)
                .onFailure { throwable ->
                    Toast.makeText(fragment.requireContext(), R.string.error_modify_group, Toast.LENGTH_LONG).show()
                }
            progressDialog.dismiss()
        }
    }
}
