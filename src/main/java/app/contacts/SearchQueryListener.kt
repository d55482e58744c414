/*
 * Filters contacts on both submitted and changed query text. Each filter runs in the view
 * lifecycle scope, so it is cancelled with the view.
 */
package app.contacts

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SearchQueryListener(private val fragment: RecipientsFragment) :
    SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String): Boolean {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            filterContacts(fragment, query)
        }
        // Returning false lets the SearchView do its default submit handling.
        return false
    }

    override fun onQueryTextChange(query: String): Boolean {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            filterContacts(fragment, query)
        }
        return false
    }
}
