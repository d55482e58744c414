/*
 * Exposes the stored order list as LiveData holding loading, success or error results, pairing a
 * remote page fetch with an observed local DAO source. loadOrders posts Loading, fetches the
 * current page to learn whether more pages exist, then attaches the DAO source. Each database
 * emission is sorted and mapped to view items. page and hasMore are mirrored into the
 * SavedStateHandle so they survive process recreation.
 */
package app.history.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import io.valribex.android.app.history.model.OrderViewItem
import app.ui.common.Result2 as Result
import kotlinx.coroutines.launch

class OrderListViewModel(
    application: Application,
    private val savedState: SavedStateHandle
) : AndroidViewModel(application) {

    val orders = MediatorLiveData<Result<List<OrderViewItem>>>()
    var page = savedState.get<Int>("PAGE") ?: 1
    var hasMore: Boolean = savedState.get<Boolean>("HAS_MORE") ?: true
    private val repository by lazy { OrderRepository(application) }
    private val orderSource by lazy { repository.orderDao.getAllOrders() }

    fun loadOrders() {
        orders.value = Result.Loading()
        viewModelScope.launch {
            try {
                hasMore = repository.fetchOrdersHasMore(page)
                // Removing first lets loadOrders run repeatedly, since MediatorLiveData rejects
                // re-adding the same source with a new observer lambda.
                orders.removeSource(orderSource)
                orders.addSource(
                    orderSource
                ) { orderList ->
                    try {
                    // A failure while sorting or mapping any order turns the whole list into an
                    // Error result.
                    orders.value = Result.Success(
                        orderList.sortedWith(OrderComparator<Any>()).map { order ->
                            OrderViewItem(
                                id = order.id,
                                createdAt = order.postedAt,
                                sendingAt = order.dispatchExpectedAt,
                                type = order.product.name,
                                status = order.status,
                                product = order.product,
                                recipients = order.recipients.map { it.name },
                                cover = order.cover?.previewUrl!!,
                                options = order.options
                            )
                        }
                    )
                    } catch (e: Exception) {
                        orders.value = Result.Error(e)
                    }
                }
                savedState["HAS_MORE"] = hasMore
            } catch (e: Exception) {
                orders.postValue(Result.Error(e))
            }
        }
        // This runs right after launching, before the fetch completes.
        savedState["PAGE"] = page
    }
}
