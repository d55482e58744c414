/*
 * Refreshes contacts through the reader service, then watches the contact table and republishes a
 * sorted list with the selection marked on every emission.
 */
package app.jalrelix.viewmodel

import app.ui.common.Result2
import io.valribex.android.app.jalrelix.model.ContactItemData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Syncs the contacts of `ContactsViewModel`, then publishes every change of the stored
 * contacts, sorted by name, with the selected contact marked.
 */
class ContactListLoader(private val repository: ContactsViewModel) {
    /**
     * Declared on CoroutineScope so that launchIn uses the caller's scope. The function returns
     * once collection starts, and collection lasts until that scope is cancelled.
     */
    suspend fun CoroutineScope.load() {
        try {
            repository.readerServiceLazy.value.syncContacts()
        } catch (e: Exception) {
            // A failed sync is reported but does not stop observation, so the next emission of the
            // stored list replaces the Error with Success.
            repository.contactItemsResult.postValue(Result2.Error(e))
        }
        repository.readerServiceLazy.value.contactDao.observeAll()
            .onEach { contactList ->
                val contactItemDataList = contactList.sortedBy { it.name }.map { contact ->
                    ContactItemData(
                        id = contact.id,
                        name = contact.name,
                        address = contact.address.getCompactAddress(),
                        isSelected = repository.selectedContactId == contact.id
                    )
                }
                repository.contactItemsResult.postValue(Result2.Success(contactItemDataList))
            }
            .launchIn(this)
    }
}
