/*
 * Holds the contact screen state: a list of contact items published as LiveData, one-shot reader
 * and contact results, and the selected contact id and page index that the loadReader and
 * createContactAndAttach extensions read. Repositories are created lazily on first use.
 * markSelectedContact rebuilds the current list so that only items matching the chosen id are
 * flagged.
 */
package app.jalrelix.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.contact.dao.ContactRepository
import app.family.mapping.ContactSelector
import app.geometry.getAppContext
import app.post.FenleRixRepository
import app.ui.common.Result2
import app.ui.common.SingleEventLiveData
import io.valribex.android.app.jalrelix.model.ContactItemData
import io.valribex.android.app.jalrelix.model.Reader

class ContactsViewModel(app: Application) : AndroidViewModel(app) {
    val contactsServiceLazy: Lazy<FenleRixRepository> =
        lazy { FenleRixRepository(getAppContext()) }

    val readerServiceLazy: Lazy<ContactRepository> =
        lazy { ContactRepository(getAppContext()) }

    private val contactMapperLazy: Lazy<ContactSelector> =
        lazy { ContactSelector() }

    val contactItemsResult = MutableLiveData<Result2<List<ContactItemData>>>()
    val contactItemsView: LiveData<Result2<List<ContactItemData>>> = contactItemsResult

    val readerResult = SingleEventLiveData<Result2<Reader>>()
    val readerView: LiveData<Result2<Reader>> = readerResult

    val contactResult = SingleEventLiveData<Result2<Reader>>()
    val contactView: LiveData<Result2<Reader>> = contactResult

    var selectedContactId: Int? = null
    /**
     * Stays -1 until set and is passed unchanged to createReader.
     */
    var pageIndex: Int = -1

    fun markSelectedContact(id: Int?) {
        selectedContactId = id

        // Precondition: contactItemsResult must already hold a Success; a null, Loading or Error
        // value makes this cast throw.
        val contactItems = contactItemsResult.value as Result2.Success<List<ContactItemData>>
        // Example: ids 1, 2, 3 with id = 2 leave only item 2 selected, and id = null clears every
        // flag; the list is posted, so observers see it later.
        val items = contactItems.data.map { contactItem ->
            contactItem.copy(isSelected = id != null && contactItem.id == id)
        }

        contactItemsResult.postValue(Result2.Success(items))
    }
}
