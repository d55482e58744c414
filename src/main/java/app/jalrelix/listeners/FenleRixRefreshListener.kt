/*
 * Runs pull-to-refresh for OngoingGazetteFragment. When dragging is locked it stops the spinner
 * and does nothing else; otherwise it refreshes the space and the posts.
 */
package app.jalrelix.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.lifecycle.viewModelScope
import app.jalrelix.viewmodel.refreshSpace
import kotlinx.coroutines.launch

// OngoingGazetteFragment: OnRefreshListener that honors the drag lock and kicks the space refresh.
class FenleRixRefreshListener(
    private val owner: OngoingGazetteFragment
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        if (owner.dragLocked) {
            // Without this reset the spinner would keep showing, since no refresh follows.
            owner.binding.refreshLayout.isRefreshing = false
            return
        }
        val vm = owner.readerViewModel
        val scope = vm.viewModelScope
        scope.launch {
            vm.refreshSpace()
        }
        // Runs as soon as launch returns, so the posts refresh does not wait for refreshSpace to
        // finish.
        owner.postViewModel.refreshPosts(false)
    }
}
