/*
 * A swipe-to-refresh gesture reloads the given RecipientsFragment's contacts through its
 * searchViewModel.
 */
package app.ixritra.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class SwipeRefreshListener(private val fragment: RecipientsFragment) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        with(fragment) {
            searchViewModel.loadContacts()
        }
    }

}
