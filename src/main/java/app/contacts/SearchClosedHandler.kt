/*
 * When the search view closes, resubmits the contact list in a coroutine on the view lifecycle
 * scope.
 */
package app.contacts

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SearchClosedHandler(
    private val fragment: RecipientsFragment
) : SearchView.OnCloseListener {
    override fun onClose(): Boolean {
        fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.submitContactList() }
        // Returning false leaves SearchView's default close behaviour in place.
        return false
    }
}
