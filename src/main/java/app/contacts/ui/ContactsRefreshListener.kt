/*
 * Swipe-to-refresh listener that asks the view model to reload contacts; ContactsStateHandler
 * turns the spinner off once a non-loading result arrives.
 */
package app.contacts.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.valribex.android.app.ui.fragments.contact.ContactsFragment

class ContactsRefreshListener(private val fragment: ContactsFragment): SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.loadContacts()
    }
}
