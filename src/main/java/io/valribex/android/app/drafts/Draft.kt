/*
 * Draft keeps three recipient lists in step: recipients holds every contact that will receive it,
 * displayedRecipients the contacts shown one by one, and groupRecipients the group ids. Group
 * methods and contact methods both edit recipients, so a contact may arrive either way.
 */
package io.valribex.android.app.drafts

import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.Group
import java.util.Date

interface Draft {
    val id: Int
    val userId: Int
    val productId: Int
    val updatingDate: Date

    val offerId: Int?

    val recipients: MutableList<Int>
    val displayedRecipients: MutableList<Int>
    val groupRecipients: MutableList<Int>

    val draftSides: List<CardSide>

    /**
     * Turns the list into a set, so sides sharing a layout id yield it once.
     */
    fun getLayoutIds() = draftSides.map { it.layoutId }.toSet()

    fun addRecipient(contactId: Int) {
        // Checked against recipients, so a contact that already came in through a group is neither
        // added twice nor shown on its own.
        if (contactId !in recipients) {
            displayedRecipients += contactId
            recipients += contactId
        }
    }

    fun removeRecipient(contactId: Int) {
        displayedRecipients -= contactId
        recipients -= contactId
    }

    fun addGroup(group: Group) {
        groupRecipients += group.id

        // A contact that is already a recipient is no longer displayed on its own
        group.contactIds.forEach {
            if (it in recipients) {
                displayedRecipients -= it
            } else recipients += it
        }
    }

    fun removeGroup(group: Group) {
        groupRecipients -= group.id
        // Every contact of the group leaves recipients, including one also added individually,
        // while displayedRecipients is left unchanged.
        recipients -= group.contactIds
    }

    fun clearRecipients() {
        displayedRecipients.clear()
        groupRecipients.clear()
        recipients.clear()
    }
}
