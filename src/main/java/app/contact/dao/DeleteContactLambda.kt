/*
 * Passes the contact to the repository's addContactToGroups, then runs onDone only once that
 * suspending call returns without throwing.
 */
package app.contact.dao

import io.valribex.android.app.data.model.Contact

class DeleteContactLambda(
    private val viewModel: GroupContactViewModel,
    private val contact: Contact,
    private val onDone: () -> Unit
) {
    suspend operator fun invoke() {
        viewModel.repository.addContactToGroups(contact)
        onDone.invoke()
    }
}
