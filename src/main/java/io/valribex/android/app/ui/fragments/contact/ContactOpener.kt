/*
 * Opens a detail screen for a tapped entry. It launches an activity built from the fragment's
 * loaded contact with the same id.
 */
package io.valribex.android.app.ui.fragments.contact

import io.valribex.android.app.data.model.Addressable
import io.valribex.android.app.ui.activities.contacts.AddressableActivity

class ContactOpener(private val fragment: ContactsFragment) : (Addressable) -> Unit {

    override fun invoke(addressable: Addressable) {
        val intent = AddressableActivity.Launcher.newIntentWithContact(fragment.requireContext(), fragment.contacts.firstOrNull {
            // Throws if no loaded contact has the entry's id.
            it.id == addressable.id
        }!!)
        fragment.startActivity(intent)
    }

}
