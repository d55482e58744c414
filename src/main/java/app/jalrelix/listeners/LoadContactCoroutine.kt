package app.jalrelix.listeners

import io.valribex.android.app.jalrelix.view.fragment.AddReaderFragment

/**
 * When no contact matches the id, the contact form is not opened and nothing is shown.
 */
suspend fun LoadContactCoroutine(owner: AddReaderFragment, contactId: Int) {
    val contact = owner.viewModel.readerServiceLazy.value.contactDao.findById(contactId)
    if (contact != null) {
        owner.editContactLauncher.launch(contact)
    }
}
