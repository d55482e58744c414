/*
 * Handles a completed logout task and a swipe-to-refresh gesture through one fragmentRef, cast to
 * MainPaysheetViewModel or OrdersFragment respectively.
 */
package app.ui2

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.history.ui.OrdersFragment
import com.paypal.pyplcheckout.data.api.interfaces.VmLogoutListener
import com.paypal.pyplcheckout.ui.feature.home.viewmodel.MainPaysheetViewModel

class LogoutRefreshListener(val fragmentRef: Any) : VmLogoutListener, SwipeRefreshLayout.OnRefreshListener {
    override fun onTaskCompleted() {
        MainPaysheetViewModel.f(fragmentRef as MainPaysheetViewModel)
    }

    override fun onRefresh() {

        val argFragment = fragmentRef as OrdersFragment
        // The page is reset to 1 before loadOrders is called.
        argFragment.viewModel.page = 1
        argFragment.viewModel.loadOrders()
    }
}
