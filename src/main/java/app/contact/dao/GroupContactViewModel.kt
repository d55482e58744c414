package app.contact.dao

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import app.api.ApiClient
import app.geometry.getAppContext
import app.ui.common.Result2
import ea.DateFormatter
import io.valribex.android.app.data.model.Contact
import io.valribex.android.app.data.model.Group
import io.valribex.android.app.data.model.UpdateGroupData
import io.valribex.android.app.data.model.UpdateGroupRequest
import io.valribex.android.app.home.ValribexDatabase
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.ViewModelScopes

class GroupContactViewModel(
    application: Application
) : AndroidViewModel(application) {


    val repository = ContactRepository(getAppContext())
    val groupDao = ValribexDatabase.getInstance(getAppContext()).layoutDao()
    val remoteSource = ApiClient.create(getAppContext())

    val uiState = DateFormatter.stateFlowOf<Result2<List<Contact>>>(Result2.Loading())

    /**
     * The local save comes after the remote call and its check, so the database changes only once
     * both return without throwing.
     */
    suspend fun saveGroup(group: Group) {
        val response = remoteSource.saveGroup(group.id)
        ApiClient.checkResponse(response)
        groupDao.saveGroups(group)
    }

    // Groups that contain at least one contact
    fun groupsLiveData() =
        NonEmptyGroupsFlow(
            GroupWithContactsListFlow(
                repository.groupDao.observeAll(),
                repository
            )
        ).asLiveData()

    val contacts = DateFormatter.stateFlowOf(emptyList<Contact>())

    init {
        loadContacts()
    }

    fun loadContacts() {
        // Loading is set before the launch so every reload shows Loading first.
        uiState.value = Result2.Loading()
        ViewModelScopes.scopeOf(this).launch {
            try {
                // If the sync throws, observation never starts and the state becomes Error.
                repository.syncContacts()
                // launchIn starts a separate collection, so this try catches errors only from the
                // sync and setup, not later ones from observeAll.
                repository.contactDao.observeAll().onEach {
                    uiState.value = Result2.Success(it.sortedBy { it.name })
                }.launchIn(ViewModelScopes.scopeOf(this@GroupContactViewModel))
            } catch (e: Exception) {
                uiState.value = Result2.Error(e)
            }
        }
    }


    /**
     * The group saved locally is the one the server returns, not one built from the given name.
     */
    suspend fun renameGroup(name: String, groupId: Int) {
        groupDao.saveGroup(
            remoteSource.updateGroup(groupId, UpdateGroupRequest(UpdateGroupData(name))).group
        )
    }

    suspend fun addContactToGroup(contact: Contact, group: Group) =
        repository.removeContactFromGroup(contact, group)
}
