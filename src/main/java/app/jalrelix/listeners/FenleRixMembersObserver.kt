/*
 * Passes each emitted list of member strings straight to the detail screen's members view.
 */
package app.jalrelix.listeners

import io.valribex.android.app.jalrelix.view.fragment.FenleRixDetailFragment

class FenleRixMembersObserver(
    private val fragment: FenleRixDetailFragment
) : (List<String>) -> Unit {

    override fun invoke(t: List<String>) {
        fragment.binding.members.setMemberList(t)
    }
}
