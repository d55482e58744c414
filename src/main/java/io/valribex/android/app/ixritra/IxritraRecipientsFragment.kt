/*
 * Shows the user's contacts and groups in two lists and lets them pick recipients, sending each
 * tap to the activity-scoped CreateIxritraViewModel. Recipient state comes back through
 * observeRecipients, which marks the selected rows and turns the next button on or off.
 * ContactsViewModel supplies the data. The latest full lists are kept in fields so that search can
 * filter them and restore them locally without reloading. Creating or editing a contact goes
 * through AddressableActivity for a result, and the id it returns is added as a recipient.
 */
package io.valribex.android.app.ixritra

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.kennyc.view.MultiStateView
import io.valribex.android.R
import io.valribex.android.app.adapter.cards.RecipientGroupsAdapter
import io.valribex.android.app.adapter.cards.RecipientsAdapter
import io.valribex.android.app.contact.ContactsViewModel
import io.valribex.android.app.contact.GroupWithContacts
import io.valribex.android.app.core.Resource
import io.valribex.android.app.creation.CreationListener
import io.valribex.android.app.data.model.Contact
import io.valribex.android.app.data.model.Group
import io.valribex.android.app.ixritra.creation.CreateIxritraViewModel
import io.valribex.android.app.ui.activities.contacts.AddressableActivity
import io.valribex.android.app.ui.activities.contacts.GroupActivity
import io.valribex.android.app.ui.fragments.contact.AddressableFragment
import io.valribex.android.app.utils.setVisible
import io.valribex.android.app.utils.extensions.setContent
import io.valribex.android.app.utils.extensions.setEmpty
import io.valribex.android.app.utils.extensions.setError
import io.valribex.android.app.utils.extensions.setLoading
import io.valribex.android.app.widgets.SwipeRefreshLayout

/**
 * Lists contacts and groups so the user can select the ixritra recipients.
 */
class IxritraRecipientsFragment : Fragment(R.layout.fragment_recipients),
    RecipientsAdapter.RecipientAdapterListener, RecipientGroupsAdapter.RecipientGroupAdapterListener {

    /**
     * Created lazily, so one adapter instance serves the fragment's lifetime; setUpRecyclerView
     * attaches it to each new view.
     */
    private val adapter by lazy { RecipientsAdapter(this, false) }
    private val groupsAdapter by lazy { RecipientGroupsAdapter(this) }
    /**
     * Scoped to the host activity, so the recipient selection is shared with the other steps
     * hosted by that activity.
     */
    private val viewModel: CreateIxritraViewModel by activityViewModels()
    private val contactsViewModel: ContactsViewModel by activityViewModels()
    /**
     * Last full contact list from a Success; filtering, restoring and onContactEdited's id lookup
     * all read from it.
     */
    private var contacts = listOf<Contact>()
    private var groups = listOf<GroupWithContacts>()

    /**
     * The setup helpers reach widgets through view, which is only non-null from here on, so they
     * must run in this callback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecyclerView()
        setUpSearch()
        loadContacts()
        setUpListItemAdd()
        setUpStateView()
        observeContacts()
        observeRecipients()

        // The host activity must implement CreationListener, or this cast throws when the button
        // is pressed.
        view.findViewById<Button>(R.id.btn_next)?.setOnClickListener {
            (activity as CreationListener).onNext()
        }
    }

    private fun setUpRecyclerView() {
        view?.findViewById<RecyclerView>(R.id.contacts_list)?.adapter = adapter
        view?.findViewById<RecyclerView>(R.id.groups_list)?.adapter = groupsAdapter

        // The refresh spinner is turned off again by observeContacts once the state leaves
        // Loading.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
            loadContacts()
        }
    }

    private fun setUpSearch() {
        view?.findViewById<SearchView>(R.id.searchViewContacts)?.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Returning false leaves SearchView's default handling in place; both submitting and
            // every keystroke filter the lists.
            override fun onQueryTextSubmit(query: String): Boolean {
                filterWith(query)
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                filterWith(query)
                return false
            }

        })
        // Returning false lets the SearchView close as usual after the full lists are restored.
        view?.findViewById<SearchView>(R.id.searchViewContacts)?.setOnCloseListener {
            stopFiltering()
            false
        }
    }

    private fun setUpListItemAdd() {
        // One listener serves both the in-list add button and the empty-state button.
        val listener = View.OnClickListener { onClickCreateContact() }
        view?.findViewById<Button>(R.id.list_item_add)?.setOnClickListener(listener)
        view?.findViewById<FloatingActionButton>(R.id.empty_item_add)?.setOnClickListener(listener)
    }

    private fun setUpStateView() {
        view?.findViewById<Button>(R.id.button)?.setText(R.string.retry)
        view?.findViewById<Button>(R.id.button)?.setOnClickListener {
            loadContacts()
        }
    }

    private fun filterWith(query: String) {
        // Case-insensitive substring match: "an" matches "Anna" and "Dan". An empty query matches
        // everything and so shows the full list.
        val filtered = contacts.filter { it.name.contains(query, true) }
        adapter.submitList(filtered)

        // Groups match on the group name only, not on member names.
        val filteredGroups = groups.filter { it.group.name.contains(query, true) }
        groupsAdapter.submitList(filteredGroups)
    }

    private fun stopFiltering() {
        adapter.submitList(contacts)
        groupsAdapter.submitList(groups)
    }

    private fun loadContacts() {
        contactsViewModel.loadContacts()
    }

    override fun onContactPressed(contactId: Int) {
        viewModel.toggleRecipient(contactId)
    }

    override fun onContactEdited(contactId: Int) {
        // The !! throws if the id is not in the cached list. Ids come from rows built from that
        // list.
        val contact = contacts.firstOrNull { it.id == contactId }!!
        startActivityForResult(AddressableActivity.newIntent(requireContext(), contact), CONTACT_REQUEST)
    }

    private fun onClickCreateContact() {
        startActivityForResult(AddressableActivity.newIntent(requireContext()), CONTACT_REQUEST)
    }

    private fun observeContacts() {
        contactsViewModel.contacts.observe(viewLifecycleOwner) {
            // The spinner shows only while the state is Loading.
            view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing =
                it is Resource.Loading
            when {
                it is Resource.Loading -> {
                    // The loading overlay appears only when nothing is shown yet. A reload over
                    // existing rows keeps them visible behind the spinner.
                    if (adapter.currentList.isEmpty()) {
                        view?.findViewById<MultiStateView>(R.id.multiStateView)?.setLoading()
                    }
                }
                it is Resource.Success -> {
                    // An empty result shows the empty state, whose button creates a contact.
                    if (it.data.isEmpty()) {
                        view?.findViewById<MultiStateView>(R.id.multiStateView)?.setEmpty()
                    } else {
                        view?.findViewById<MultiStateView>(R.id.multiStateView)?.setContent()
                    }
                    // This replaces the adapter's list with the full list, so any active search
                    // filter is dropped on reload.
                    submitContacts(it.data)
                }
                it is Resource.Error -> {
                    // Errors after a successful load keep the stale rows and show no error state.
                    if (adapter.currentList.isEmpty()) {
                        view?.findViewById<MultiStateView>(R.id.multiStateView)?.setError()
                    }
                }
            }
        }
        // Groups skip the state view, and each emission replaces both the cache and the list.
        contactsViewModel.displayedGroups.observe(viewLifecycleOwner) {
            groups = it
            groupsAdapter.submitList(it)
        }
    }

    private fun observeRecipients() {
        viewModel.recipients.observe(viewLifecycleOwner) {
            // mark as selected all visible contacts through group or user selection
            adapter.submitSelectedContacts(it.recipients.map { it.id }, it.groups.flatMap { it.group.contactIds })
            groupsAdapter.submitSelectedGroups(it.groups.map { it.group.id })
            // Next is enabled only while hasRecipients() is true.
            view?.findViewById<Button>(R.id.btn_next)?.isEnabled = it.hasRecipients()
        }
    }

    private fun submitContacts(contacts: List<Contact>) {
        this.contacts = contacts
        // Search visibility is recomputed on every load: 7 contacts hide it, 8 show it.
        adapter.submitList(this.contacts)
        // search is only shown for longer contact lists
        view?.findViewById<View>(R.id.searchViewContacts)?.setVisible(contacts.size > 7)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CONTACT_REQUEST) {
            // -1 means no contact id came back. Only RESULT_OK with a real id adds it, so a newly
            // created or edited contact ends up selected.
            val addedOrUpdatedContact = AddressableFragment.getAddedOrUpdatedContact(data)
            if (resultCode == Activity.RESULT_OK && addedOrUpdatedContact != -1) {
                viewModel.addRecipient(addedOrUpdatedContact)
            }
        }
    }

    override fun onGroupPressed(group: Group) {
        viewModel.toggleGroup(group)
    }

    override fun onGroupEdited(group: Group) {
        // No result is requested for group editing, unlike contact editing.
        startActivity(GroupActivity.newIntent(requireContext(), group))
    }

    companion object {
        /**
         * Identifies contact create and edit results in onActivityResult.
         */
        private const val CONTACT_REQUEST = 12819
        fun newInstance() = IxritraRecipientsFragment()
    }

}
