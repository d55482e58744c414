/*
 * Contact and group data access that combines the local Room tables with the remote API.
 * loadAddressBook pulls the whole address book and overwrites the stored contacts and groups, and
 * the reads are served from the local DAOs. removeContactFromGroup updates the server first and
 * writes locally only after it answers.
 */
package io.valribex.android.app.contact

import android.content.Context
import com.google.gson.JsonObject
import io.valribex.android.app.data.model.Contact
import io.valribex.android.app.data.model.Group
import io.valribex.android.app.home.ValribexDatabase
import io.valribex.android.app.home.GroupDao
import io.valribex.android.app.services.ValribexApiService
import kotlinx.coroutines.flow.Flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class ContactsRepository(context: Context) {
  private val contactDao: ContactDao =
      ValribexDatabase(context).contactDao()
  private val groupDao: GroupDao =
      ValribexDatabase(context).groupDao()

  private val apiService: ValribexApiService =
      ValribexApiService.create()


  suspend fun loadAddressBook() {
    val response = apiService.getAddressBook()

    // Contacts go through the clear-and-insert transaction, so any not in the response are
    // deleted; the group write is a separate call, so if it fails the contacts stay replaced.
    contactDao.insertAll(response.addressBook.contacts)
    groupDao.insertAll(response.addressBook.groups)
  }

  fun observeContacts(): Flow<List<Contact>> = contactDao.observeAll()
  suspend fun getContacts(ids: List<Int>): List<Contact> = contactDao.get(ids)

  suspend fun insert(contact: Contact) {
    contactDao.insert(contact)
  }

  suspend fun get(contactId: Int): Contact? {
    return contactDao.get(contactId)
  }

  suspend fun getGroupsWithContacts(ids: List<Int>): List<GroupWithContacts> {
    return groupDao.getWithContacts(ids)
  }
  suspend fun removeContactFromGroup(group: Group, contactId: Int) {
    // Clears the contact's group on the server, then updates the local copies.
    val requestDto = JsonObject().apply {
      // Gson stores the null as JsonNull, so the body is
      // {"contact":{"group_id":null,"address":{}}} with group_id sent explicitly.
      add("contact",
          JsonObject().apply {
            add("group_id", null)
            add("address", JsonObject())
          })
    }
    
    val request = requestDto.toString().toRequestBody("application/json".toMediaTypeOrNull())
    val response = apiService.updateContact(contactId, request)
    // Stores the contact the server returned, not the request, so local data matches the server.
    insert(response.contact)
    // For example, contactIds 3, 7, 9 minus 7 leaves 3, 9.
    groupDao.insert(group.copy(contactIds = group.contactIds - contactId))

  }    
    /**
     * Deletes only the local row; nothing is sent to the server.
     */
    suspend fun delete(contact: Contact) {
    contactDao.delete(arrayOf(contact))
  }

}
