/*
 * Shows a searchable list of contacts and a list of groups, both fed from a view model scoped to
 * the activity. When the view is created, it attaches both adapters and wires the refresh, search,
 * close and add listeners. It then observes the group data and the UI state for the lifetime of
 * the view. Those observers and listeners receive the fragment itself and work on its public
 * adapters and its contacts and groups lists. filterByQuery reads those lists to narrow both
 * adapters. The error view's button asks the view model to load contacts again.
 */
package io.valribex.android.app.ui.fragments.contact

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import app.adapters.GroupAdapter2
import binding.FragmentContactsBinding
import contacts.ContactAdapter
import app.contacts.ui.ContactListObserver
import app.contacts.ui.ContactsRefreshListener
import app.contacts.ui.ContactsSearchListener
import app.contacts.ui.ContactsStateHandler
import io.valribex.android.R
import io.valribex.android.app.contact.model.GroupWithContacts
import io.valribex.android.app.data.model.Contact
import io.valribex.android.app.ui.activities.contacts.GroupActivity
import app.jalrelix.listeners.ContactsAddClickListener
import search.SearchCloseListener
import app.ui.state.withEmptyView
import app.ui.state.withErrorView
import app.geometry.StringMatcher
import viewbinding.viewBinding
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import app.contact.dao.GroupContactViewModel

class ContactsFragment : Fragment(R.layout.fragment_contacts) {

    /**
     * Lazy, so each fragment instance creates this adapter once and keeps it when its view is
     * recreated.
     */
    val contactsAdapter by lazy { ContactAdapter(ContactOpener(this)) }
    val groupsAdapter by lazy { GroupAdapter2 { startActivity(GroupActivity.newIntent(requireContext(), it)) } }
    val binding by viewBinding(ContactsBindingFactory)
    /**
     * Bound on each use, so a recreated view gets its own state views.
     */
    val errorBinding get() = binding.multiStateView.withErrorView(ErrorViewBinder)
    val emptyBinding get() = binding.multiStateView.withEmptyView(EmptyViewBinder)
    val viewModel by activityViewModels<GroupContactViewModel>()
    /**
     * ContactOpener resolves taps against this list and filterByQuery filters it. Both see an
     * empty list until it is assigned.
     */
    var contacts = listOf<Contact>()
    var groups = listOf<GroupWithContacts>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lvContacts.adapter = contactsAdapter
        binding.lvGroups.adapter = groupsAdapter

        binding.swipeRefreshLayout.setOnRefreshListener(ContactsRefreshListener(this))
        binding.searchViewContacts.setOnQueryTextListener(ContactsSearchListener(this))
        binding.searchViewContacts.setOnCloseListener(SearchCloseListener(this))

        // One listener is shared by the list's add row and the empty view's button, so both start
        // the same add flow.
        val listener = ContactsAddClickListener(1, this)
        binding.listItemAdd.setOnClickListener(listener)
        emptyBinding.fab.setOnClickListener(listener)

        viewModel.groupsLiveData().observe(viewLifecycleOwner, Observer(ContactListObserver(this)))
        // distinctUntilChanged drops repeated equal states, so the handler runs only when the
        // state changes.
        viewModel.uiState.asLiveData().distinctUntilChanged().observe(viewLifecycleOwner, Observer(ContactsStateHandler(this)))
        errorBinding.button.setOnClickListener { viewModel.loadContacts() }
    }

    /** A visitor's contacts need an account: the log-in tab. */
    fun askToConnect() {
        findNavController().navigate(R.id.authentication_fragment)
    }

    companion object {
        private val ContactsBindingFactory = { contentView: View -> FragmentContactsBinding.bind(contentView) }

        // Shows only the contacts and groups whose name matches the query, ignoring accents and case.
        @JvmStatic
        fun filterByQuery(fragment: ContactsFragment, text: String) {
            // Filters the full stored lists rather than what the adapters currently show, so a
            // shorter query widens the results again.
            fragment.contactsAdapter.submitList(fragment.contacts.filter {
                StringMatcher.matchesIgnoringAccents(it.name, text)
            })
            fragment.groupsAdapter.submitList(fragment.groups.filter {
                StringMatcher.matchesIgnoringAccents(it.group.name, text)
            })
        }

    }

}
