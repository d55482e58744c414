package search

import androidx.appcompat.widget.SearchView
import io.valribex.android.app.ui.fragments.contact.ContactsFragment

/** Closing the search shows the full lists again. */
class SearchCloseListener(private val fragment: ContactsFragment) : SearchView.OnCloseListener {
    override fun onClose(): Boolean {
        ContactsFragment.filterByQuery(fragment, "")
        return false
    }
}
