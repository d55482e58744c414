/*
 * Filters the recipients on every text change and on submit alike, and returns true to mark each
 * event as handled by this listener.
 */
package app.ixritra.ui

import androidx.appcompat.widget.SearchView

class SearchQueryListener(
    val owner: RecipientsFragment
) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        owner.filterRecipients(query)
        return true
    }

    override fun onQueryTextChange(query: String): Boolean {
        owner.filterRecipients(query)
        return true
    }
}
