/*
 * Observes the members list: each list goes to the fragment's adapter, the recycler is made
 * visible, and the empty-state text may then be hidden.
 */
package app.jalrelix.listeners

import android.view.View
import androidx.lifecycle.lifecycleScope
import io.valribex.android.app.jalrelix.view.fragment.MembersFragment
import kotlinx.coroutines.launch

internal class MembersListObserver(private val fragment: MembersFragment) : (List<Any>) -> Unit {

    override operator fun invoke(list: List<Any>) {
        fragment.listAdapter.submitList(list)
        fragment.binding.membersRecycler.visibility = View.VISIBLE

        // hasUserChanged runs in a coroutine, so the empty-state text is hidden only when it
        // returns false.
        fragment.lifecycleScope.launch {
            if (!fragment.viewModel.hasUserChanged()) fragment.binding.emptyStateText.visibility = View.GONE
        }
    }

}
