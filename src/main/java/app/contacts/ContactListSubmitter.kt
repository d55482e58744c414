/*
 * Resubmits the fragment's cached contacts, and its cached groups only while the draft check
 * fails.
 */
package app.contacts

class ContactListSubmitter(private val fragment: RecipientsFragment) {
    suspend fun submit() {
        fragment.adapter.submitList(fragment.contacts)
        if (!fragment.creationViewModel.isDraftValid()) {
            fragment.groupsAdapter.submitList(fragment.groups)
        }
    }
}
