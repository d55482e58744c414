/*
 * Keeps the address book's contacts in Realm and its groups in groupDao, and exposes both to the
 * UI as LiveData. Contacts are fetched from the API and written to Realm. The async query's change
 * listener then posts a detached copy to contactsLiveData. Groups are fetched and stored through
 * groupDao, and groups and displayedGroups read from it. Group edits call the API first and then
 * write the group to groupDao. The one Realm instance serves the query, the listener and every
 * transaction until onCleared closes it.
 */
package io.valribex.android.app.managers

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import io.valribex.android.app.core.Resource
import io.valribex.android.app.data.model.Contact
import io.valribex.android.app.data.model.CreateGroupRequest
import io.valribex.android.app.data.model.Group
import io.valribex.android.app.data.model.UpdateGroupData
import io.valribex.android.app.data.model.UpdateGroupRequest
import io.valribex.android.app.home.ValribexDatabase
import io.valribex.android.app.home.GroupDao
import io.valribex.android.app.services.ValribexApiService
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class ContactsViewModel(application: Application) : AndroidViewModel(application) {

    private val contactsLiveData: MutableLiveData<Resource<List<Contact>>> = MutableLiveData()
    private val realm: Realm by lazy { Realm.getDefaultInstance() }
    /**
     * Touching realm here opens it at construction despite lazy. findAllAsync returns results that
     * stay empty until the query finishes; the listener fires then and after every later write.
     */
    private val realmContacts: RealmResults<Contact> = realm.where(Contact::class.java)
        .sort("name", Sort.ASCENDING)
        .findAllAsync()
    private val groupDao: GroupDao = ValribexDatabase(getApplication<Application>().applicationContext).groupDao()
    private val apiService = ValribexApiService.create()

    init {

        // copyFromRealm detaches the objects so the posted list stays readable after realm is
        // closed.
        realmContacts.addChangeListener { results ->
            contactsLiveData.postValue(Resource.Success(realm.copyFromRealm(results)))
        }
    }

    override fun onCleared() {
        // Listeners are removed before closing so none fires on a closed realm.
        realmContacts.removeAllChangeListeners()
        realm.close()
        super.onCleared()
    }

    val contacts: LiveData<Resource<List<Contact>>>
        get() = contactsLiveData

    val groups: LiveData<List<Group>>
        get() = groupDao.getAll()

    /**
     * Each read builds a new mapped LiveData that keeps only groups with at least one contact id.
     */
    val displayedGroups: LiveData<List<Group>>
        get() = Transformations.map(groupDao.getAll()) {
            it.filter { group ->
                group.contactIds.isNotEmpty()
            }
        }

    fun loadContacts() {
        // Loading is posted only when nothing is cached, so cached contacts stay visible during a
        // refresh.
        if (realmContacts.isEmpty()) {
            contactsLiveData.postValue(Resource.Loading())
        }

        viewModelScope.launch {
            try {
                val result = apiService.getAddressBook()
                // This write triggers the change listener, which publishes the new list, so no
                // direct post is needed.
                realm.executeTransaction {
                    it.copyToRealmOrUpdate(result.addressBook.contacts)
                }

                // Clearing before inserting leaves exactly the server's groups stored.
                groupDao.clearAll()
                groupDao.insertAll(result.addressBook.groups)
            } catch (e: Exception) {
                // Errors are shown only when there is no cached list to fall back on.
                if (realmContacts.isEmpty()) {
                    contactsLiveData.postValue(Resource.Error(e))
                }
            }
        }
    }

    /**
     * The callback runs only on failure; a new group reaches the UI through groups.
     */
    fun createGroup(name: String, callback: (throwable: Throwable?) -> Unit) {
        viewModelScope.launch {
            try { 
                val result = apiService.createContactGroup(
                    CreateGroupRequest(name)
                )
                groupDao.insert(result.group)
            } catch (e: Exception) {
                callback.invoke(e)
            }
        }
    }

    suspend fun deleteGroup(group: Group) {
        ValribexApiService.safe(apiService.deleteContactGroup(group.id))
        groupDao.delete(group)
    }

    suspend fun modifyGroup(id: Int, name: String) {
        val response = apiService.updateContactGroup(
            id,
            UpdateGroupRequest(
                UpdateGroupData(name)
            )
        )
        groupDao.insert(response.group)
    }

    suspend fun removeContactFromGroup(group: Group, contactId: Int) {
        val body = JsonObject()
        val diff = JsonObject()
        // Gson stores null as JsonNull, so the body sent is
        // {"contact":{"group_id":null,"address":{}}}.
        diff.add("group_id", null)
        diff.add("address", JsonObject())
        body.add("contact", diff)
        val requestBody = body.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        apiService.updateContact(contactId, requestBody)

        // The local contact is cleared in a transaction, so the listener republishes the contacts.
        val localContact = realm.where(Contact::class.java).equalTo("id", contactId).findFirst()
        if (localContact != null) {
            realm.executeTransaction {
                localContact.groupId = null
                it.copyToRealmOrUpdate(localContact)
            }
        }

        removeContactFromGroupDB(group, contactId)
    }

    private suspend fun removeContactFromGroupDB(group: Group?, contactId: Int) {
        if (group != null) {
            // minus drops the first match, e.g. [3,7,9] minus 7 gives [3,9]; a null group leaves
            // storage untouched.
            val updatedGroup = group.copy(contactIds = group.contactIds.minus(contactId))
            groupDao.insert(updatedGroup)
        }
    }

    /**
     * Only local storage changes here, with no API call; the callback runs after both steps.
     */
    fun addContactToGroup(groupId: Int?, previousGroupId: Int?, contactId: Int, callback: () -> Unit) {
        viewModelScope.launch {
            if (groupId != null) {
                val updatedGroup = groupDao.get(groupId)
                    ?.run {
                        // distinct keeps the id from being stored twice, e.g. [3,7] plus 7 stays
                        // [3,7].
                        copy(contactIds = (contactIds + contactId).distinct())
                    }
                if (updatedGroup != null) {
                    groupDao.insert(updatedGroup)
                }
            }

            val oldGroup = if (previousGroupId != null) {
                groupDao.get(previousGroupId)
            } else {
                null
            }

            removeContactFromGroupDB(oldGroup, contactId)
            callback.invoke()
        }
    }

}
