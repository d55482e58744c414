/*
 * Shows the order history as a paged list, with pull-to-refresh, a retry footer and an empty
 * state. The activity-scoped OrderListViewModel holds the page counter and loads orders, and its
 * orders stream is observed to drive list state. Resume, retry and refresh each set page to 1
 * before loading. Scrolling to the last loaded item raises page and loads more while hasMore is
 * set.
 */
package app.history.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.offers2.SubscriptionViewModel
import app.ui.state.bindErrorView
import app.ui.state.withEmptyView
import binding.MultiStateRefreshBinding
import androidx.navigation.fragment.findNavController
import io.valribex.android.R
import io.valribex.android.app.history.OrderAdapter
import viewbinding.viewBinding

class OrdersFragment : Fragment(R.layout.fragment_orders) {
    val binding by viewBinding(MultiStateRefreshBinding::bind)
    /**
     * These are computed getters: each access calls the binding helper again instead of keeping
     * the result.
     */
    private val footerBinding get() = binding.secondMultiStateView.bindErrorView()
    private val emptyCardsBinding get() = binding.secondMultiStateView.withEmptyView(CardsEmptyBindingFunction)
    /**
     * activityViewModels shares these instances across the activity, so the page counter and
     * loaded orders outlive this fragment's view.
     */
    val viewModel by activityViewModels<OrderListViewModel>()
    private val refundViewModel by activityViewModels<SubscriptionViewModel>()
    /**
     * lazy builds the adapter once, on first access in onViewCreated, and keeps it for the
     * fragment's lifetime.
     */
    val ordersAdapter by lazy { OrderAdapter(OrderClickReference(this)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(viewModel) {
        super.onViewCreated(view, savedInstanceState)
        val linearLayoutManager = LinearLayoutManager(requireContext())
        with(binding.recyclerView) {
            layoutManager = linearLayoutManager
            addItemDecoration(DividerItemDecoration(requireContext(), linearLayoutManager.orientation))
            adapter = ordersAdapter
        }
        // Observing with viewLifecycleOwner stops list updates once this view is destroyed.
        orders.observe(viewLifecycleOwner, ListStateObserver(this@OrdersFragment)::invoke)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // Load the next page once the last item is reached
                if (ordersAdapter.currentList.isEmpty()) return
                // Paging fires only when manager.findLastVisibleItemPosition() equals the last index and hasMore is set.
                // For example, with 20 items loaded it must equal 19.
                if (manager.findLastVisibleItemPosition() != ordersAdapter.currentList.lastIndex || !hasMore) return
                // The page is raised before loadOrders runs, matching how refresh and retry set
                // page before loading.
                page++
                loadOrders()
            }
        })
        // Kind 0 sets page to 1 and reloads, the same action as pull-to-refresh.
        footerBinding.retryButton.setOnClickListener(ActionClickListener(0, this@OrdersFragment))
        // LogoutRefreshListener and FenleRixClickListener stay out of the build (README): their
        // branches here are lambdas.
        binding.refreshLayout.setOnRefreshListener { page = 1; loadOrders() }
        emptyCardsBinding.button.setOnClickListener { findNavController().navigate(R.id.offers_fragment, null, null) }
    }

    /**
     * This runs on every resume, so coming back to the screen reloads orders from page 1 and also
     * reloads the refund data.
     */
    override fun onResume() = viewModel.run {
        super.onResume()
        page = 1
        loadOrders()
        refundViewModel.reload()
    }

    companion object
}
