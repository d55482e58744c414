/*
 * When the draft check fails, observes groups for the view lifecycle, caching each list on the
 * fragment before showing it.
 */
package app.contacts

class GroupsObserver(private val fragment: RecipientsFragment) {
    suspend fun observe() {
        if (!fragment.creationViewModel.isDraftValid()) {
            fragment.contactViewModel.groupsLiveData()
                .observe(fragment.viewLifecycleOwner) { groups ->
                    fragment.groups = groups
                    fragment.groupsAdapter.submitList(groups)
                }
        }
    }
}
