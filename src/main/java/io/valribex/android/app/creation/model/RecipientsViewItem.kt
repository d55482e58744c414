/*
 * Holds the chosen contacts and groups for display.
 */
package io.valribex.android.app.creation.model

import io.valribex.android.app.contact.model.GroupWithContacts
import io.valribex.android.app.data.model.Contact

data class RecipientsViewItem(
    val recipients: List<Contact>,

    val groups: List<GroupWithContacts>,
) {
    /**
     * Group members are counted too, so 2 contacts plus groups of 3 and 4 give 9.
     */
    val totalCount: Int
        get() = recipients.size + groups.sumOf { it.contacts.size }

    fun hasRecipients(): Boolean {
        return recipients.isNotEmpty() || groups.isNotEmpty()
    }
}
