package app.contacts.ui

import io.valribex.android.app.data.model.Group
import io.valribex.android.app.ui.fragments.contact.AddressableFragment

/** A tap on a group of the contact form checks it, or unchecks it. */
class GroupClickHandler(private val fragment: AddressableFragment) : (Group) -> Unit {
    override fun invoke(group: Group) {
        val selected = fragment.viewModel.contacts
        selected.value = if (group.id in selected.value) selected.value - group.id else selected.value + group.id
    }
}
