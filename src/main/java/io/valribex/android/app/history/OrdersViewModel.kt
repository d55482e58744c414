/*
 * Holds the paged order history shown to the UI. The repository's stored orders are observed,
 * sorted newest first, mapped to view items and published as Success. Loads started by refresh or
 * loadMore publish Loading and ask the repository to fetch a page; a failed load publishes Error.
 * The page number and more-pages flag are mirrored into SavedStateHandle so a recreated model
 * continues where it stopped.
 */
package io.valribex.android.app.history

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import io.valribex.android.app.core.Resource

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OrdersViewModel(application: Application, private val state: SavedStateHandle) :
    AndroidViewModel(application) {
    private val ordersLiveData = MediatorLiveData<Resource<List<OrderViewItem>>>()

    private val ordersRepository by lazy { OrdersRepository(application) }

    /**
     * Restored from saved state so a recreated model resumes at the last requested page; with
     * nothing saved it starts at page 1.
     */
    private var page: Int = state[STATE_PAGE] ?: 1
    private var hasMore: Boolean = state[STATE_HAS_MORE] ?: true
    private var loadJob: Job? = null

    init {
        // Skipped when a page was already saved, so restoring the model does not fetch page 1
        // again.
        if (!state.contains(STATE_PAGE)) refresh()
        // Each change in the stored orders republishes the whole list, which also replaces any
        // Loading or Error value.
        ordersLiveData.addSource(ordersRepository.getOrders()) { orders ->
            val sortedOrders = orders.sortedByDescending { it.postedAt }
            val cards = sortedOrders.map { OrderViewItem.from(it) }
            ordersLiveData.value = Resource.Success(cards)
        }
    }

    fun getCards(): LiveData<Resource<List<OrderViewItem>>> = ordersLiveData

    fun refresh() {
        page = 1
        loadCards()
    }

    fun loadMore() {
        // No-op while a load is running or after a page reported no more results; for example,
        // once page 3 returns false, later calls do nothing.
        if (hasMore && loadJob?.isActive != true) {
            page++
            loadCards()
        }
    }

    private fun loadCards() {
        ordersLiveData.value = Resource.Loading()
        loadJob = viewModelScope.launch {
            try {
                // The fetched orders arrive through the getOrders source; this call only reports
                // whether more pages exist.
                hasMore = ordersRepository.loadOrders(page)
                state[STATE_HAS_MORE] = hasMore
            } catch (e: Exception) {
                ordersLiveData.postValue(Resource.Error(e))
            }
        }
        // Saved once the load is launched, before the fetch has finished.
        state[STATE_PAGE] = page
    }

    companion object {
        private const val STATE_PAGE = "PAGE"
        private const val STATE_HAS_MORE = "HAS_MORE"
    }
}
