package app.contacts.ui

import io.valribex.android.app.data.model.Addressable
import io.valribex.android.app.ui.fragments.contact.ContactsFragment

class ContactListObserver(private val fragment: ContactsFragment) : (List<Addressable>) -> Unit {
    override fun invoke(list: List<Addressable>) {
        // Stored before submitting, so the fragment's groups match what the adapter shows.
        fragment.groups = list
        fragment.groupsAdapter.submitList(list)
    }
}
