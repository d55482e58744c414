package app.ixritra.ui

import androidx.appcompat.widget.SearchView

/**
 * Both callbacks run the same filter with the given query.
 */
class SearchQueryListener(
    val owner: RecipientsFragment
) : SearchView.OnQueryTextListener {
    override fun a(query: String) {
        RecipientsFragment.filterRecipients(owner, query)
    }

    override fun b(query: String) {
        RecipientsFragment.filterRecipients(owner, query)
    }
}
