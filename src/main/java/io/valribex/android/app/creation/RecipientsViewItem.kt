/*
 * Holds the chosen contacts and groups, and reports whether any are chosen and how many people
 * they add up to.
 */
package io.valribex.android.app.creation

import io.valribex.android.app.contact.GroupWithContacts
import io.valribex.android.app.data.model.Contact

data class RecipientsViewItem(
    val recipients: List<Contact>,
    val groups: List<GroupWithContacts>
) {

    fun hasRecipients(): Boolean {
        return recipients.isNotEmpty() || groups.isNotEmpty()
    }

    /**
     * Each group counts by its contact ids, so 2 contacts plus a group of 3 ids gives 5; an empty
     * group makes hasRecipients true but adds 0.
     */
    fun count(): Int {
        return recipients.size + groups.sumOf { it.group.contactIds.size }
    }
}
