/*
 * Reloads contacts every time it is invoked, whatever Boolean value it receives.
 */
package app.contacts.ui

import io.valribex.android.app.ui.fragments.contact.ContactsFragment

class ContactsReloadLambda(private val fragment: ContactsFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.viewModel.loadContacts()
    }
}
