/*
 * Shows the address book inside the card flow and keeps the two lists in step with the contacts
 * and groups chosen in the draft. Contacts come from uiState of the GroupContactViewModel shared
 * with the activity, and groups come from GroupsObserver. Both are kept whole in contacts and
 * groups so the search can filter copies. Taps edit creationViewModel's draft card, save it and
 * post it, and processCard turns a card back into selected rows, disabled rows and the state of
 * Next.
 */
package app.contacts

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.checkout.BaseCreationFragment
import app.checkout.addContactToDraft
import app.contact.dao.GroupContactViewModel
import app.geometry.StringMatcher
import app.ui.common.Result2
import app.ui.recipients.GroupRecipientAdapter
import app.ui.recipients.RecipientAdapter
import app.ui.state.showContent
import app.ui.state.showEmpty
import app.ui.state.showLoading
import io.valribex.android.R
import io.valribex.android.app.contact.model.GroupWithContacts
import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.data.model.Contact
import io.valribex.android.app.data.model.Group
import io.valribex.android.databinding.FragmentRecipientsBinding
import kotlinx.coroutines.launch
import viewbinding.viewBinding

/**
 * The card's recipients page (CardPagerAdapter): the address book's contacts and groups, a tap
 * adds one to the draft or takes it off; Next goes on to the order's validation.
 */
class RecipientsFragment : BaseCreationFragment(R.layout.fragment_recipients), RecipientAdapter.RecipientListener,
    GroupRecipientAdapter.GroupListener {
    val binding by viewBinding(FragmentRecipientsBinding::bind)
    /**
     * activityViewModels scopes the model to the host activity, so the other pages of the flow
     * share it; contactViewModel resolves it on first use.
     */
    val viewModel = activityViewModels<GroupContactViewModel>()
    val contactViewModel get() = viewModel.value
    val adapter by lazy { RecipientAdapter(this) }
    val groupsAdapter by lazy { GroupRecipientAdapter(this) }
    /**
     * The full lists from the last load; filterContacts submits only filtered copies and leaves
     * these unchanged.
     */
    var contacts = listOf<Contact>()
    var groups = listOf<GroupWithContacts>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contactsList.adapter = adapter
        binding.groupsList.adapter = groupsAdapter
        binding.refreshLayout.setOnRefreshListener { contactViewModel.loadContacts() }
        binding.searchViewContacts.setOnQueryTextListener(SearchQueryListener(this))
        binding.searchViewContacts.setOnCloseListener(SearchClosedHandler(this))
        contactViewModel.uiState.asLiveData().observe(viewLifecycleOwner) { result ->
            binding.refreshLayout.isRefreshing = result is Result2.Loading
            when {
                // The full-screen loader shows only while nothing is listed; on a reload the rows
                // stay visible and the refresh spinner shows instead.
                result is Result2.Loading && adapter.currentList.isEmpty() -> binding.multiStateView.showLoading()
                result is Result2.Success -> {
                    if (result.data.isEmpty()) binding.multiStateView.showEmpty() else binding.multiStateView.showContent()
                    contacts = result.data
                    // Launched in the view's lifecycle scope, so the submit is cancelled when the
                    // view is destroyed.
                    viewLifecycleOwner.lifecycleScope.launch { submitContactList() }
                    // Search appears only above seven contacts.
                    binding.searchViewContacts.visibility = if (result.data.size > 7) View.VISIBLE else View.GONE
                }
            }
        }
        // Collects groups for as long as the view lives.
        viewLifecycleOwner.lifecycleScope.launch { GroupsObserver(this@RecipientsFragment).observe() }
        // In place of the merged listener app.club.ActionClickListener (its last kind).
        binding.nextButton.setOnClickListener { onConfirm() }
    }

    suspend fun submitContactList() = ContactListSubmitter(this).submit()

    override suspend fun processCard(card: Card) {
        adapter.selectedIds = card.selectedIds.toList()
        // Contacts that belong to an already chosen group are disabled. With group 4 chosen and
        // contactIds [10, 11], contacts 10 and 11 are disabled.
        adapter.disabledIds = groups.filter { it.group.id in card.groupIds }.flatMap { it.group.contactIds }
        adapter.notifyDataSetChanged()
        groupsAdapter.selectedIds = card.groupIds.toList()
        groupsAdapter.notifyDataSetChanged()
        // Next needs at least one contact or one group.
        binding.nextButton.isEnabled = card.selectedIds.isNotEmpty() || card.groupIds.isNotEmpty()
    }

    fun onConfirm() = onNext()

    override fun onRecipientSelected(contactId: Int) {
        val card = creationViewModel.draftPostcard
        // A second tap removes the contact from both selectedIds and addedIds right away; a first
        // tap adds it through addContactToDraft in the view model's scope, which outlives this
        // view.
        if (contactId in card.selectedIds) {
            card.selectedIds -= contactId
            card.addedIds -= contactId
            creationViewModel.saveDraft()
            creationViewModel.draftCardLiveData.postValue(card)
        } else {
            creationViewModel.viewModelScope.launch { creationViewModel.addContactToDraft(contactId) }
        }
    }

    override fun onRecipientToggled(contactId: Int) = onRecipientSelected(contactId)

    override fun onGroupSelected(group: Group) {
        val card = creationViewModel.draftPostcard
        // The same toggle for groups, with the change saved and posted in both cases.
        if (group.id in card.groupIds) card.removeGroup(group) else card.addGroup(group)
        creationViewModel.saveDraft()
        creationViewModel.draftCardLiveData.postValue(card)
    }

    override fun onGroupEditClick(group: Group) {
        startActivity(io.valribex.android.app.ui.activities.contacts.GroupActivity.Launcher.newIntent(requireContext(), group))
    }
}

/** Lists the contacts and groups whose names hold the query; the full lists stay as they are. */
fun filterContacts(fragment: RecipientsFragment, query: String) {
    // Filters the stored lists, so each query starts from the full address book again.
    fragment.adapter.submitList(fragment.contacts.filter { StringMatcher.matchesIgnoringAccents(it.name, query) })
    fragment.groupsAdapter.submitList(fragment.groups.filter { StringMatcher.matchesIgnoringAccents(it.group.name, query) })
}
