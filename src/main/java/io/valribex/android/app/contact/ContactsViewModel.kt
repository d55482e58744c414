/*
 * Provides contacts and contact groups to the UI by combining a contacts repository, a local group
 * table and a remote API. Contacts arrive through the repository's observed stream and are
 * published as a Resource sorted by name. loadContacts only sets the Loading state and starts a
 * reload, so Success comes from that stream. Group changes made through the API are written back
 * to the local table, and the group LiveData are driven by that table. Group membership is stored
 * as a list of contact ids on each group.
 */
package io.valribex.android.app.contact

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import io.valribex.android.app.core.Resource
import io.valribex.android.app.data.model.Contact
import io.valribex.android.app.data.model.CreateGroupRequest
import io.valribex.android.app.data.model.Group
import io.valribex.android.app.data.model.UpdateGroupData
import io.valribex.android.app.data.model.UpdateGroupRequest
import io.valribex.android.app.home.ValribexDatabase
import io.valribex.android.app.services.ValribexApiService
import io.valribex.android.app.utils.getContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ContactsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Starts as Loading, so observers see a pending state before the stream emits for the first
     * time.
     */
    private val contactsLiveData = MutableStateFlow<Resource<List<Contact>>>(Resource.Loading())
    /**
     * Each access builds a new LiveData from the flow, so callers should observe a single
     * instance.
     */
    val contacts: LiveData<Resource<List<Contact>>>
        get() = contactsLiveData.asLiveData()

    internal val contactsRepository = ContactsRepository(getContext())
    internal val groupDao = ValribexDatabase(getContext()).groupDao()

    val groups: LiveData<List<Group>>
        get() = groupDao.observeAll()

    /**
     * Only groups with at least one contact id appear here, so a newly created group stays hidden
     * until a contact is added to it.
     */
    val displayedGroups: LiveData<List<GroupWithContacts>>
        get() = groupDao.observeAllWithContacts().map { groups ->
            // Hide groups without contacts
            groups.filter { it.group.contactIds.isNotEmpty() }
        }

    private val apiService = ValribexApiService.create()

    init {
        // Every emission replaces the current state with Success, which also clears an Error set
        // earlier by loadContacts.
        contactsRepository.observeContacts().onEach { contacts ->
            contactsLiveData.value = Resource.Success(contacts.sortedBy{ it.name })
        }.launchIn(viewModelScope)
    }

    fun loadContacts() {
        contactsLiveData.value = Resource.Loading()
        viewModelScope.launch {
            try {
                // If this succeeds, the state stays Loading until the observed stream emits.
                contactsRepository.loadAddressBook()
            } catch (e: Exception) {
                contactsLiveData.value = Resource.Error(e)
            }
        }
    }

    fun createGroup(name: String, callback: (error: Throwable?) -> Unit) {
        viewModelScope.launch {
            try {
                val result = apiService.createContactGroup(CreateGroupRequest(name))
                groupDao.insert(result.group)
            } catch (e: Exception) {
                // The callback runs only on failure; a success shows up through the group
                // observers.
                callback(e)
            }
        }
    }

    suspend fun deleteGroup(group: Group) {
        ValribexApiService.safe(apiService.deleteContactGroup(group.id))
        // The local row is removed only after the API call returns, so if that call throws, the
        // group stays stored.
        groupDao.delete(group)
    }

    suspend fun modifyGroup(id: Int, name: String) {
        // Failures reach the caller, and the local row is replaced with the server's group only on
        // success.
        val result = apiService.updateContactGroup(id, UpdateGroupRequest(UpdateGroupData(name)))
        groupDao.insert(result.group)
    }

    suspend fun removeContactFromGroup(group: Group, contactId: Int) {
        contactsRepository.removeContactFromGroup(group, contactId)
    }

    internal suspend fun removeContactFromGroupDB(group: Group?, contactId: Int) {
        group?.let {
            // A null group is ignored, and removing an id that is not in the list leaves the list
            // unchanged.
            groupDao.insert(group.copy(contactIds = group.contactIds.minus(contactId)))
        }
    }

    fun addContactToGroup(groupId: Int?, previousGroupId: Int?, contact: Contact, callback: () -> Unit) {
        viewModelScope.launch {
            groupId?.let { groupDao.get(it) }?.let { group ->
                groupDao.insert(group.copy(contactIds = group.contactIds.plus(contact.id).distinct()))
            }
            // The previous group is read again after the insert above, so the removal is applied
            // to the current stored row.
            previousGroupId?.let { groupDao.get(it) }?.let { group ->
                removeContactFromGroupDB(group, contact.id)
            }

            // The contact is saved after the group updates, and the callback runs only if no step
            // throws.
            contactsRepository.insert(contact)
            callback()
        }
    }

    fun deleteContact(contact: Contact, callback: () -> Unit) {
        viewModelScope.launch {
            // The callback runs only if the delete completes without throwing.
            contactsRepository.delete(contact)
            callback()
        }
    }
}
