/*
 * Shows the orders held by OrdersViewModel in a paged RecyclerView and switches a MultiStateView
 * between loading, empty, error and content states. onViewCreated wires the list, then the
 * observer, then the scroll, retry, swipe and empty-button listeners. Each of these listeners asks
 * the shared view model to refresh or load more. The observer then pushes each new Resource back
 * into the adapter and the state view. Tapping a row opens OrderActivity.
 */
package io.valribex.android.app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kennyc.view.MultiStateView
import io.valribex.android.R
import io.valribex.android.app.core.ValribexSnackbar
import io.valribex.android.app.core.Resource
import io.valribex.android.app.home.BottomNavigationListener
import io.valribex.android.app.home.UserViewModel
import io.valribex.android.app.utils.extensions.setContent
import io.valribex.android.app.utils.extensions.setEmpty
import io.valribex.android.app.utils.extensions.setError
import io.valribex.android.app.utils.extensions.setLoading
import io.valribex.android.app.widgets.SwipeRefreshLayout

class OrdersFragment : Fragment() {

    /**
     * Both view models are scoped to the host activity, so they outlive this fragment's view and
     * are shared with other fragments of that activity.
     */
    private val ordersViewModel: OrdersViewModel by activityViewModels()
    private val userViewModel: UserViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_orders, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setUpList installs the LinearLayoutManager that the scroll listener below casts to, so
        // it must run before any scroll event.
        setUpList()
        observeUi()

        // Request the next page once the last loaded item becomes visible
        view
            .findViewById<RecyclerView>(R.id.orders_list)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val llm = recyclerView.layoutManager as LinearLayoutManager
                    val currentList = ordersAdapter.currentList
                    // The empty check matters because with no items lastIndex is -1 and
                    // findLastVisibleItemPosition returns NO_POSITION (-1), so they would match;
                    // with 10 items, seeing position 9 triggers loadMore.
                    if (
                        currentList.isNotEmpty() &&
                        llm.findLastVisibleItemPosition() == currentList.lastIndex
                    ) {
                        ordersViewModel.loadMore()
                    }
                }
            })

        // Retry and swipe-to-refresh both go through refresh, so the observer sees the same
        // Loading/Success/Error sequence for either.
        requireView().findViewById<Button>(R.id.retry_error).setOnClickListener {
            ordersViewModel.refresh()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener { ordersViewModel.refresh() }

        // The cast requires the host activity to implement BottomNavigationListener; any other
        // host throws ClassCastException on tap.
        requireView().findViewById<Button>(R.id.empty_button).setOnClickListener {
            (requireActivity() as BottomNavigationListener).navigateTo(0)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the user is reloaded each time this screen
        // returns to the foreground.
        userViewModel.loadUser()
    }

    /**
     * Lazy, so the single adapter instance is created on first use by setUpList or a callback and
     * is kept across view recreations of this fragment.
     */
    private val ordersAdapter by lazy {
        OrdersAdapter(this::onOrderClicked)
    }

    private fun setUpList() {
        val llm = LinearLayoutManager(requireContext())

        requireView().findViewById<RecyclerView>(R.id.orders_list).run {
            layoutManager = llm
            addItemDecoration(DividerItemDecoration(requireContext(), llm.orientation))
            adapter = ordersAdapter
        }
    }

    private fun observeUi() {
        // Tied to viewLifecycleOwner so updates stop once the view is destroyed, before
        // requireView would fail.
        ordersViewModel.getCards().observe(viewLifecycleOwner) { resource ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
                .isRefreshing = resource is Resource.Loading
            // Loading and Error only take over the screen when nothing is shown yet, so during
            // paging or refresh the existing rows stay and only the swipe indicator changes.
            when (resource) {
                is Resource.Loading -> if (ordersAdapter.currentList.isEmpty()) {
                    requireView().findViewById<MultiStateView>(R.id.state_view)
                        .setLoading()
                }
                is Resource.Success -> {
                    val cards = resource.data
                    if (cards.isEmpty()) {
                        requireView().findViewById<MultiStateView>(R.id.state_view)
                            .setEmpty()
                    } else {
                        requireView().findViewById<MultiStateView>(R.id.state_view)
                            .setContent()
                    }
                    // An empty result is submitted too, which clears any rows left from earlier
                    // pages.
                    ordersAdapter.submitList(cards)
                }
                is Resource.Error -> if (ordersAdapter.currentList.isEmpty()) {
                    requireView().findViewById<MultiStateView>(R.id.state_view)
                        .setError()
                }
            }
        }
    }

    internal fun onOrderClicked(item: OrderViewItem) {
        val productFamilyId = item.product.family
        // Orders without a product family cannot be opened; a snackbar is shown instead.
        if (productFamilyId == null) {
            ValribexSnackbar.displayUpdate(requireView())
        } else {
            startActivity(
                OrderActivity.newIntent(
                    requireContext(),
                    item.id,
                    productFamilyId
                )
            )
        }
    }

    companion object {
        fun newInstance(): OrdersFragment = OrdersFragment()
    }
}
