/*
 * Creates a contact from the name, the formatted birthdate and the address, then creates a reader
 * for pageIndex that points at the new contact's id; the reader or any exception is posted once to
 * contactResult.
 */
package app.jalrelix.viewmodel

import app.geometry.DateUtils2.formatIsoDate
import app.ui.common.Result2
import io.valribex.android.app.data.model.Address
import java.util.Date

internal suspend fun ContactsViewModel.createContactAndAttach(
    contactName: String?,
    birthdate: Date?,
    address : Address,
) {
    try {
        // A null contactName throws here, is reported as Error, and no reader is created.
        val contact = readerServiceLazy.value
            .createContact(contactName!!, formatIsoDate(birthdate), address, emptyList())

        val reader = contactsServiceLazy.value
            .createReader(pageIndex, contact.id)

        contactResult.postValue(Result2.Success(reader))
    } catch (t: Exception) {
        contactResult.postValue(Result2.Error(t))
    }
}
