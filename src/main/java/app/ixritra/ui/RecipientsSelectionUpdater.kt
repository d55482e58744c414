/*
 * Pushes a recipients selection into both of the fragment's list adapters and enables the next
 * button only while something is chosen.
 */
package app.ixritra.ui

import io.valribex.android.app.creation.model.RecipientsViewItem

class RecipientsSelectionUpdater(
	val owner: RecipientsFragment
) : (RecipientsViewItem) -> Unit {
	override fun invoke(
		item: RecipientsViewItem
	) {
		val recipientAdapter = owner.contactsAdapter
		val selectedContactIds = item.recipients.map { it.id }
		// Contacts that belong to a selected group cannot be picked on their own
		val unSelectableContactIds = item.groups.flatMap { it.group.contactIds }
		recipientAdapter.selectedIds = selectedContactIds
		recipientAdapter.disabledIds = unSelectableContactIds
		recipientAdapter.notifyDataSetChanged()
		val groupRecipientAdapter = owner.groupsAdapter
		// Groups are marked by their own ids, while their members' contact ids go to the contact
		// adapter's disabled list above.
		val selectedGroupIds = item.groups.map { it.group.id }
		groupRecipientAdapter.selectedIds = selectedGroupIds
		groupRecipientAdapter.notifyDataSetChanged()
		owner.binding.nextButton.setEnabled(item.hasRecipients())
	}
}
