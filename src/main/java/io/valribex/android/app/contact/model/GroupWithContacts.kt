/*
 * Pairs a group with its list of contacts as a simple value holder. equals and hashCode both use
 * the two properties, so two instances match when the groups are equal and the contact lists hold
 * equal elements in the same order.
 */
package io.valribex.android.app.contact.model

import io.valribex.android.app.data.model.Contact
import io.valribex.android.app.data.model.Group

class GroupWithContacts(val group: Group, val contacts: List<Contact>) {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is GroupWithContacts) return false
        val that = o
        if (group != that.group) return false
        return contacts == that.contacts
    }

    override fun hashCode(): Int {
        var result = group.hashCode()
        result = 31 * result + contacts.hashCode()
        return result
    }

    override fun toString(): String {
        return "GroupWithContacts(group=" + group + ", contacts=" + contacts + ")"
    }
}
