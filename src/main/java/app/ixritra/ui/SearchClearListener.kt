/*
 * On search close, puts the fragment's full contacts and groups back into their adapters;
 * returning false keeps SearchView's default close handling.
 */
package app.ixritra.ui

import androidx.appcompat.widget.SearchView

internal class SearchClearListener(private val fragment: RecipientsFragment) : SearchView.OnCloseListener {

    override fun onClose(): Boolean {
        with(fragment) {
            contactsAdapter.submitList(this.contacts)
            groupsAdapter.submitList(groups)
        }
        return false
    }

}
