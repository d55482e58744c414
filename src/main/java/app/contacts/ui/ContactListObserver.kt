/*
 * Receives each grouped contact list, keeps it on the fragment as the current groups, and hands
 * the same list to the groups adapter for diffing.
 */
package app.contacts.ui

import io.valribex.android.app.contact.model.GroupWithContacts
import io.valribex.android.app.ui.fragments.contact.ContactsFragment

class ContactListObserver(private val fragment: ContactsFragment) : (List<GroupWithContacts>) -> Unit {
    override fun invoke(list: List<GroupWithContacts>) {
        fragment.groups = list
        fragment.groupsAdapter.submitList(list)
    }
}
