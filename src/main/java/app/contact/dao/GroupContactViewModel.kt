/*
 * Keeps contact and group state for the UI: creating it loads contacts into uiState, and group
 * changes reach the server through remoteSource before groupDao is written locally. saveGroup,
 * renameGroup and deleteGroup suspend, so callers supply the coroutine, while loadContacts,
 * saveContact and contactOperation launch in viewModelScope themselves. Group data is exposed as
 * flows built on groupDao and repository.
 */
package app.contact.dao

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import app.api.ApiClient
import app.geometry.appContext
import app.ui.common.Result2
import io.valribex.android.app.data.model.Contact
import io.valribex.android.app.data.model.Group
import io.valribex.android.app.data.model.UpdateGroupData
import io.valribex.android.app.data.model.UpdateGroupRequest
import io.valribex.android.app.home.ValribexDatabase
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.contacts.ui.ContactOperationCallback
import app.contacts.ui.NameSaveCallback
import kotlinx.coroutines.flow.MutableStateFlow

class GroupContactViewModel(
    application: Application
) : AndroidViewModel(application) {


    val repository = ContactRepository(appContext)
    val groupDao = ValribexDatabase.getInstance(appContext).groupRepository()
    val remoteSource = ApiClient.create(appContext)

    /**
     * Starts as Loading; loadContacts moves it to Success with contacts sorted by name, or to
     * Error.
     */
    val uiState = MutableStateFlow<Result2<List<Contact>>>(Result2.Loading())

    suspend fun saveGroup(group: Group) {
        val response = remoteSource.saveGroup(group.id)
        // The local save below runs only if requireSuccess returns normally for the server
        // response.
        ApiClient.requireSuccess(response)
        groupDao.saveGroups(arrayOf(group))
    }

    // Groups that contain at least one contact
    fun groupsLiveData() =
        NonEmptyGroupsFlow(
            GroupWithContactsListFlow(
                repository.groupDao.observeGroups(),
                repository
            )
        ).asLiveData()

    val contacts = MutableStateFlow(emptyList<Int>())

    init {
        loadContacts()
    }

    fun loadContacts() {
        // Set before launching so a reload shows Loading again after an earlier Success or Error.
        uiState.value = Result2.Loading()
        viewModelScope.launch {
            try {
                // If syncContacts throws, the observation below never starts and uiState becomes
                // Error.
                repository.syncContacts()
                // launchIn starts a separate job in viewModelScope, so database changes keep
                // updating uiState after this coroutine ends.
                repository.contactDao.observeAll().onEach {
                    // Re-sorted on every emission, e.g. names Bo, Al arrive as Al, Bo.
                    uiState.value = Result2.Success(it.sortedBy { it.name })
                }.launchIn(viewModelScope)
            } catch (e: Exception) {
                uiState.value = Result2.Error(e)
            }
        }
    }


    suspend fun renameGroup(name: String, groupId: Int) {
        // Stores the group the server returns, not one built locally from name.
        groupDao.saveGroup(
            remoteSource.updateGroup(groupId, UpdateGroupRequest(UpdateGroupData(name))).group
        )
    }

    suspend fun addContactToGroup(contact: Contact, group: Group) =
        repository.removeContactFromGroup(contact, group)

    fun getGroupWithContactsFlow(id: Int) = GroupWithContactsFlow(groupDao.observeGroup(id), repository)

    /** Deletes the group on the server, then here; its contacts stay. */
    suspend fun deleteGroup(group: Group) {
        ApiClient.requireSuccess(remoteSource.deleteGroup(group.id))
        groupDao.delete(arrayOf(group))
        // Each member contact is rewritten without this id, e.g. groupIds [3, 7] after deleting
        // group 7 becomes [3].
        repository.contactDao.findByIds(group.contactIds).forEach {
            repository.contactDao.insert(it.copy(groupIds = it.groupIds - group.id))
        }
    }

    /** Creates a group named [name]; a failure goes to [callback]. */
    fun saveContact(name: String, callback: NameSaveCallback) {
        viewModelScope.launch { CreateGroupAction(this@GroupContactViewModel, name, callback)() }
    }

    /** After the server deleted [contact]: drops it from its groups and from here, then [callback]. */
    fun contactOperation(contact: Contact, callback: ContactOperationCallback) {
        viewModelScope.launch {
            // Runs to completion first in the same coroutine; only then does the local delete and
            // the callback follow.
            AddContactAction(this@GroupContactViewModel, contact) {}()
            repository.contactDao.delete(contact)
            callback()
        }
    }
}
