/*
 * Keeps a local contact and group store in step with a remote contact service. Writes go to the
 * service first on the IO dispatcher and block until it replies, and the contact it returns is
 * then saved locally. Group membership is kept in two places, as groupIds on each contact and
 * contactIds on each group. So membership changes edit the contact row and then patch the affected
 * group rows to match.
 */
package app.contact.dao

import android.content.Context
import app.api.ApiClient
import io.valribex.android.app.contact.model.GroupWithContacts
import io.valribex.android.app.data.model.Address
import io.valribex.android.app.data.model.AddressableData
import io.valribex.android.app.data.model.Contact
import io.valribex.android.app.data.model.ContactRequest
import io.valribex.android.app.data.model.Group
import io.valribex.android.app.home.ValribexDatabase
import contacts.ContactResponseMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContactRepository(context: Context) {
    val contactDao = ValribexDatabase.getInstance(context).contactDao()
    val groupDao = ValribexDatabase.getInstance(context).groupRepository()
    private val contactService = ApiClient.create(context=context)

    suspend fun loadGroupWithContacts(group:Group): GroupWithContacts {
        val contacts = contactDao.findByIds(group.contactIds)
        return GroupWithContacts(group, contacts)
    }

    /**
     * Groups are loaded one after another in the order of ids, and each group gets its own contact
     * lookup.
     */
    suspend fun loadGroups(ids: List<Int>): List<GroupWithContacts> = ids.map { loadGroupWithContacts(groupDao.getGroup(it)) }
    suspend fun createContact(name:String,birthday:String?,address: Address,groupIds:List<Int>):Contact {
        val data = AddressableData(name,birthday,address,groupIds)
        val addressableObj = ContactRequest(data)
        // blockingGet waits for the mapped reply, and wrapping the call in Dispatchers.IO keeps
        // that wait off the caller's thread.
        val result = withContext(Dispatchers.IO) { contactService.createContact(addressableObj).map(ContactResponseMapper()).blockingGet() }
        val createdContact : Contact = result.contact
        addContactToGroups(createdContact)
        return createdContact
    }
    /**
     * This works only on local data: it saves the contact and strips its id from each group in its
     * groupIds, without calling the service.
     */
    suspend fun removeContactFromAllGroups(contact: Contact) {
        contactDao.insertArray(arrayOf(contact))
        contact.groupIds.forEach {
            val group = groupDao.getGroup(it)
            removeContactFromGroupLocal(contact, group)
        }
    }

    /**
     * Contacts are replaced before groups are synced, and both come from the same fetched address
     * book.
     */
    suspend fun syncContacts() {
        val addressBook = contactService.getContacts()
        contactDao.replaceAll(addressBook.addressBook.contacts)
        groupDao.syncGroups(addressBook.addressBook.groups)
    }

    suspend fun removeContactFromGroup(contact: Contact, group: Group?) : Result<Unit> = try {
            // A null group throws here, and that error is returned as a failure rather than
            // thrown, like any service or database error. Example: groupIds [1, 2, 3] with group 2
            // gives [1, 3].
            val groupIds = contact.groupIds - group!!.id

            val updatedContact : Contact = withContext(Dispatchers.IO) { contactService.updateContact(contact.id, ContactRequest(
                AddressableData(
                    contact.name,
                    contact.birthday,
                    contact.address, groupIds
                )
            )
            ).map(ContactResponseMapper()).blockingGet() }.contact
            contactDao.insert(updatedContact)
            // The group row is patched after the updated contact is stored, so both sides of the
            // membership drop the link.
            removeContactFromGroupLocal(contact, group)
            Result.success(Unit)
    } catch (e: Exception) {
            Result.failure(e)
    }

    /**
     * A null group is ignored, and minus drops only the first matching id from contactIds.
     */
    suspend fun removeContactFromGroupLocal(contact: Contact, group: Group?) {
        group?.let { g ->
            groupDao.saveGroup(Group.copyWithContactIds(g, g.contactIds - contact.id))
        }
    }

    suspend fun addContactToGroups(contact: Contact) {
        val oldContact = contactDao.findById(contact.id)
        val oldGroups: List<Int>? = oldContact?.groupIds
        oldContact?.let {
            // Only groups the contact is leaving are touched. With old [1, 2] and new [2, 3], it
            // is removed from group 1 here and added to group 3 below, and group 2 stays
            // unchanged.
            oldGroups?.minus(contact.groupIds)?.forEach {
                val group = groupDao.getGroup(it)
                removeContactFromGroupLocal(oldContact,group)
            }
        }
        // Stored before the groups that gain it, so their observers find it when they reload.
        contactDao.insert(contact)
        (contact.groupIds - (oldGroups ?: listOf())).forEach {
            val group = groupDao.getGroup(it)
            group?.let {
                groupDao.saveGroup(Group.copyWithContactIds(group, group.contactIds + contact.id.toInt()))
            }
        }
    }
}
