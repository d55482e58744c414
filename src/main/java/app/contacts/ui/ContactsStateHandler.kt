/*
 * Applies each contacts load result to the fragment's views. The refresh spinner shows only while
 * loading, a success replaces the stored contacts and adapter list and chooses the content or
 * empty state, and an error shows either an ask-to-connect page or a generic error. The loading
 * and generic-error states appear only when the adapter lists nothing, so a refresh over existing
 * rows keeps them visible.
 */
package app.contacts.ui

import android.view.View
import com.kennyc.view.MultiStateView
import io.valribex.android.R
import io.valribex.android.app.data.model.Contact
import app.ui.common.Result2 as Result
import io.valribex.android.app.ui.fragments.contact.ContactsFragment
import app.ui.state.showContent
import app.ui.state.showEmpty
import app.ui.state.showError
import app.ui.state.showLoading
import app.ui.state.withErrorView
import io.valribex.android.app.utils.exceptions.UnauthorizedForVisitorException

class ContactsStateHandler(private val fragment: ContactsFragment) : (Result<*>) -> Unit {
    override fun invoke(it: Result<*>) {
        with(fragment) {
            binding.swipeRefreshLayout.isRefreshing = it is Result.Loading
            if (it is Result.Loading) {
                if (contactsAdapter.currentList.isEmpty()) binding.multiStateView.showLoading()
            }
            else if (it is Result.Success<*>) {
                // The cast is unchecked, so the payload must really hold Contact items or later
                // reads fail.
                contacts = it.data as List<Contact>
                if (contacts.isEmpty()) binding.multiStateView.showEmpty()
                else binding.multiStateView.showContent()
                contactsAdapter.submitList(contacts)
                // The search box shows only above seven contacts: 8 contacts show it, while 7 hide
                // it.
                binding.searchViewContacts.visibility =
                    if (contacts.size > 7) View.VISIBLE else View.GONE
            }
            else if (it is Result.Error) {
                // The visitor case replaces the view even when contacts are already listed.
                if(it.error is UnauthorizedForVisitorException){
                    // Swaps the error state's layout for the ask-to-connect view, then binds it so
                    // its button calls askToConnect.
                    binding.multiStateView.setViewForState(R.layout.view_error_ask_to_connect, MultiStateView.ViewState.ERROR, true)
                    binding.multiStateView.withErrorView(AskToConnectBindingFunction)
                        .button.setOnClickListener { askToConnect() }
                }
                else if (contactsAdapter.currentList.isEmpty()) {
                    binding.multiStateView.showError()
                }
            }
        }
    }
}
