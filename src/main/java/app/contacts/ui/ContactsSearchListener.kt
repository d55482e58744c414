/*
 * Search listener that filters the contacts fragment on both submitted queries and each keystroke,
 * passing the text to ContactsFragment.filterByQuery.
 */
package app.contacts.ui

import androidx.appcompat.widget.SearchView
import io.valribex.android.app.ui.fragments.contact.ContactsFragment

class ContactsSearchListener(private val fragment: ContactsFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        this@ContactsSearchListener.fragment.run{ ContactsFragment.filterByQuery(this, query) }
        // Returning false leaves the SearchView free to run its own default submit handling too.
        return false
    }
    override fun onQueryTextChange(newText: String): Boolean {
        this@ContactsSearchListener.fragment.run{ ContactsFragment.filterByQuery(this, newText) }
        return false
    }
}
