package app.jalrelix.listeners

import io.valribex.android.app.jalrelix.view.fragment.AddReaderFragment

/**
 * When no contact matches the id, the callback is never called and nothing is shown.
 */
suspend fun LoadContactCoroutine(owner: AddReaderFragment, contactId: Int) {
    val contact = owner.viewModel.readerService.contactDao.getContactById(contactId)
    if (contact != null) {
        owner.contactCallback.onContactLoaded(contact, null)
    }
}
