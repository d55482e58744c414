/*
 * Creates a reader for pageIndex and the selected contact, posting it or the failure to
 * readerResult.
 */
package app.jalrelix.viewmodel

import app.ui.common.Result2

internal suspend fun ContactsViewModel.loadReader() {
    try {
        val reader = contactsServiceLazy.value.createReader(pageIndex, selectedContactId!!)

        readerResult.postValue(Result2.Success(reader))
    } catch (t: Exception) {
        readerResult.postValue(Result2.Error(t))
    }
}
