/*
 * Renders order-list results into the orders fragment. The refresh spinner follows Loading, and
 * Success fills the adapter and picks the empty or content state. Error swaps in one of two error
 * layouts. Full-screen loading and generic error states appear only while the adapter is still
 * empty, so a refresh over an existing list keeps the list visible.
 */
package app.history.ui

import app.ui.common.Result2
import app.ui.state.showContent
import app.ui.state.showEmpty
import app.ui.state.showError
import app.ui.state.showLoading
import app.ui.state.withErrorView
import com.kennyc.view.MultiStateView
import app.auth2.AuthBottomSheetDialogFragment
import io.valribex.android.R
import io.valribex.android.app.history.model.OrderViewItem
import io.valribex.android.app.utils.exceptions.UnauthorizedForVisitorException

class ListStateObserver(private val owner: OrdersFragment) : (Result2<List<OrderViewItem>>) -> Unit {

    override fun invoke(result: Result2<List<OrderViewItem>>) {
        val f = owner
        val binding = f.binding
        // The pull-to-refresh spinner is turned off for every result that is not Loading.
        binding.refreshLayout.isRefreshing = result is Result2.Loading
        if (result is Result2.Loading) {
            if (f.ordersAdapter.currentList.isEmpty()) {
                binding.secondMultiStateView.showLoading()
            }
        } else if (result is Result2.Success) {
            val orders = result.data
            val stateView = binding.secondMultiStateView
            if (orders.isEmpty()) {
                stateView.showEmpty()
            } else {
                stateView.showContent()
            }
            f.ordersAdapter.submitList(orders)
        } else if (result is Result2.Error) {
            if (result.error is UnauthorizedForVisitorException) {
                // The prompt's button opens the auth sheet with RefreshTriggerLambda, which resets
                // the page to 1 and calls loadOrders.
                binding.secondMultiStateView.setViewForState(
                    R.layout.view_error_ask_to_connect,
                    MultiStateView.ViewState.ERROR,
                    true,
                )
                binding.secondMultiStateView.withErrorView(AskToConnectBindingFunction)
                    .button.setOnClickListener {
                        // In place of the merged ViewClickListener: sign in, then reload.
                        AuthBottomSheetDialogFragment(null, RefreshTriggerLambda(f)).show(f.childFragmentManager, null)
                    }
            } else {
                val stateView = binding.secondMultiStateView
                // The generic layout is set on every other error, even when a non-empty list keeps
                // the content showing.
                stateView.setViewForState(
                    R.layout.error_format,
                    MultiStateView.ViewState.ERROR,
                    false,
                )
                if (f.ordersAdapter.currentList.isEmpty()) {
                    stateView.showError()
                }
            }
        }
    }
}
