/*
 * Shows contacts and groups as selectable recipients, with search, pull-to-refresh and a
 * multi-state view for the loading, empty and error cases. Contacts come from the activity-scoped
 * GroupContactViewModel's uiState flow and groups from its groupsLiveData; both are cached in
 * contacts and groups so search can filter locally. Each selection change goes through
 * IxritraViewModel's ixritra object and is followed by loadRecipients, then handleNewDraft. Adding
 * or editing a contact comes back through onActivityResult under REQUEST_EDIT_CONTACT, and
 * recipientsAlias is observed by a RecipientsSelectionUpdater built on this fragment.
 */
package app.ixritra.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import app.contact.dao.GroupContactViewModel
import editor.IxritraViewModel
import app.ui.common.Result2
import app.ui.recipients.GroupRecipientAdapter
import app.ui.recipients.RecipientAdapter
import app.ui.state.showContent
import app.ui.state.showEmpty
import app.ui.state.showError
import app.ui.state.showLoading
import app.ui.state.withEmptyView
import app.ui.state.withErrorView
import flow.TargetChangeListener
import io.valribex.android.R
import io.valribex.android.app.contact.model.GroupWithContacts
import io.valribex.android.app.data.model.Contact
import io.valribex.android.app.data.model.Group
import io.valribex.android.app.ui.activities.contacts.AddressableActivity
import io.valribex.android.app.ui.activities.contacts.GroupActivity
import io.valribex.android.databinding.FragmentRecipientsBinding
import io.valribex.android.databinding.ViewContactEmptyBinding
import io.valribex.android.databinding.ViewErrorContactsBinding
import viewbinding.viewBinding

/**
 * Lets the user pick contacts and groups as recipients of the ixritra draft; every selection
 * change reloads recipients and then updates the draft.
 */
class RecipientsFragment : Fragment(R.layout.fragment_recipients), RecipientAdapter.RecipientListener,
    GroupRecipientAdapter.GroupListener {
    /**
     * Built on first use with this fragment as its RecipientListener.
     */
    internal val contactsAdapter by lazy {
        RecipientAdapter(this@RecipientsFragment)
    }
    internal val groupsAdapter by lazy { GroupRecipientAdapter(this@RecipientsFragment) }
    internal val binding by viewBinding(FragmentRecipientsBinding::bind)
    /**
     * Bound to the multi-state view in onViewCreated, once for each view, so it must first be read only after the view exists.
     */
    private lateinit var errorBinding: ViewErrorContactsBinding
    /**
     * Set together with errorBinding in onViewCreated; its fab shares the add-contact listener.
     */
    private lateinit var emptyBinding: ViewContactEmptyBinding
    /**
     * Both view models are scoped to the activity, so any other fragment of the same activity gets
     * these same instances.
     */
    private val ixritraViewModel by activityViewModels<IxritraViewModel>()
    internal val searchViewModel by activityViewModels<GroupContactViewModel>()
    /**
     * Last successful contact and group lists, kept unfiltered so filterRecipients always starts
     * from the full data.
     */
    internal var contacts = listOf<Contact>()
    internal var groups = listOf<GroupWithContacts>()

    override fun onGroupEditClick(group: Group) {
        startActivity(GroupActivity.Launcher.newIntent(requireContext(), group))
    }

    /**
     * Toggles the group's membership in the ixritra, then reloads recipients before handling the
     * draft, in the same order as the other selection handlers.
     */
    override fun onGroupSelected(group: Group) {
        val ixritra = ixritraViewModel.ixritra
        val selectedGroups = ixritra.groupIds
        if (group.id in selectedGroups) {
            ixritra.removeGroup(group)
        } else {
            ixritra.addGroup(group)
        }
        ixritraViewModel.loadRecipients()
        ixritraViewModel.handleNewDraft()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing Intent and a missing extra both fall back to -1, which the check below treats
        // as no contact.
        val extraId = data?.getIntExtra(EXTRA_ADDED_CONTACT, -1) ?: -1
        if (requestCode == REQUEST_EDIT_CONTACT && resultCode == Activity.RESULT_OK && extraId != -1) {
            val ixritra = ixritraViewModel.ixritra
            // An id that is already selected is skipped, so it is neither added twice nor followed
            // by a reload and draft update.
            if (extraId !in ixritra.selectedIds) {
                ixritra.addCard(extraId)
                ixritraViewModel.loadRecipients()
                ixritraViewModel.handleNewDraft()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contactsList.adapter = contactsAdapter
        binding.groupsList.adapter = groupsAdapter
        binding.refreshLayout.setOnRefreshListener(SwipeRefreshListener(this))
        binding.searchViewContacts.setOnQueryTextListener(SearchQueryListener(this))
        binding.searchViewContacts.setOnCloseListener(SearchClearListener(this))
        // The same listener serves the add button and the empty view's button
        // A lambda in place of the merged listener (kind 2): add a contact, picked on return.
        val addClickListener = View.OnClickListener {
            startActivityForResult(AddressableActivity.Launcher.newIntent(requireContext()), REQUEST_EDIT_CONTACT)
        }
        // The error and empty views must be bound before their buttons are wired below.
        errorBinding = binding.multiStateView.withErrorView(ViewErrorContactsBinding::bind)
        emptyBinding = binding.multiStateView.withEmptyView(ViewContactEmptyBinding::bind)
        binding.addButton.setOnClickListener(addClickListener)
        emptyBinding.fab.setOnClickListener(addClickListener)
        errorBinding.button.setText(R.string.retry)
        errorBinding.button.setOnClickListener(RetryClickListener(this))
        // distinctUntilChanged drops a state equal to the previous one, so a repeated Result2 does
        // not resubmit the list or switch the state view again.
        searchViewModel.uiState.asLiveData().distinctUntilChanged().observe(viewLifecycleOwner) { result ->
            binding.refreshLayout.isRefreshing = result is Result2.Loading
            if (result is Result2.Loading) {
                // The full loading view appears only when nothing is listed yet; with contacts on
                // screen, the refresh spinner alone shows loading.
                if (contactsAdapter.currentList.isEmpty()) binding.multiStateView.showLoading()
            } else if (result is Result2.Success) {
                // An empty success shows the empty view with its add button, and the empty list is
                // still submitted so the adapter is cleared.
                if (result.data.isEmpty()) binding.multiStateView.showEmpty()
                else binding.multiStateView.showContent()
                contacts = result.data
                contactsAdapter.submitList(contacts)
                // Search appears only above seven contacts: eight shows it, seven hides it.
                binding.searchViewContacts.isVisible = contacts.size > 7
            } else if (result is Result2.Error && contactsAdapter.currentList.isEmpty()) {
                // An error replaces the view only when no contacts are listed; otherwise the
                // previous list stays on screen.
                binding.multiStateView.showError()
            }
        }
        // Each emission replaces the cached groups and the adapter's list.
        searchViewModel.groupsLiveData().observe(viewLifecycleOwner) { list ->
            groups = list
            groupsAdapter.submitList(list)
        }
        ixritraViewModel.recipientsAlias.observe(
            viewLifecycleOwner,
            RecipientsSelectionUpdater(this)
        )
        // In place of the merged listener (kind 1): the wizard moves to its next page.
        binding.nextButton.setOnClickListener { (requireActivity() as TargetChangeListener).onFinish() }
    }

    /**
     * Toggles a contact: an id in addedIds is removed from both addedIds and selectedIds,
     * otherwise addCard adds it; reload and draft update follow in the same order as for groups.
     */
    override fun onRecipientSelected(id: Int) {
        val ixritra = ixritraViewModel.ixritra
        val addedIds = ixritra.addedIds
        val selectedIds = ixritra.selectedIds
        if (id in addedIds) {
            addedIds -= id
            selectedIds -= id
        } else {
            ixritra.addCard(id)
        }
        ixritraViewModel.loadRecipients()
        ixritraViewModel.handleNewDraft()
    }

    /**
     * Opens the contact for editing, with the result returning through onActivityResult; the id
     * must belong to a cached contact, or the !! throws NullPointerException.
     */
    override fun onRecipientToggled(id: Int) {
        startActivityForResult(
            AddressableActivity.Launcher.newIntentWithContact(requireContext(), contacts.find { it.id == id }!!),
            REQUEST_EDIT_CONTACT
        )
    }

    /**
     * Filters the cached lists by a case-sensitive substring match on names, so "an" matches
     * "Joan" but not "Anna", and an empty query restores both full lists.
     */
    fun filterRecipients(query: String) {
        contactsAdapter.submitList(contacts.filter { query in it.name })
        groupsAdapter.submitList(groups.filter { query in it.group.name })
    }

    companion object {
        /**
         * Request code shared by adding and editing a contact; EXTRA_ADDED_CONTACT names the int
         * extra that carries the resulting contact id.
         */
        private const val REQUEST_EDIT_CONTACT = 12819
        private const val EXTRA_ADDED_CONTACT = "extra:addedContact"
    }
}
