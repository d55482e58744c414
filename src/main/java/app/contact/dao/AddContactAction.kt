/*
 * Calls the repository's removeContactFromAllGroups for the contact, then runs onDone; if that
 * call throws, onDone is skipped.
 */
package app.contact.dao

import io.valribex.android.app.data.model.Contact

class AddContactAction(
    private val service: GroupContactViewModel,
    private val contact: Contact,
    private val onDone: () -> Unit
) {
    suspend operator fun invoke() {
        service.repository.removeContactFromAllGroups(contact)
        onDone()
    }
}
