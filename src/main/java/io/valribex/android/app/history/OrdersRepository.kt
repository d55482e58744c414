/*
 * Serves orders to the UI from the local DAO as LiveData and fills that table from the API one
 * page at a time. Callers observe getOrders and call loadOrders to fetch.
 */
package io.valribex.android.app.history

import android.content.Context
import androidx.lifecycle.LiveData
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.home.ValribexDatabase
import io.valribex.android.app.services.ValribexApiService

class OrdersRepository(context: Context) {

    private val orderDao by lazy { ValribexDatabase(context).orderDao() }
    private val apiService by lazy { ValribexApiService.create() }

    fun getOrders(): LiveData<List<Order>> = orderDao.observeAll()

    suspend fun getOrder(id: Int): Order? = orderDao.get(id)

    /**
     * Page 1 passes true to insertAll and later pages pass false. The result is true only for a
     * full page: 5 orders returns true and 3 returns false.
     */
    suspend fun loadOrders(page: Int = 1): Boolean {
        val (orders) = apiService.getOrders(page)
        orderDao.insertAll(orders, page == 1)
        return orders.size >= PAGE_SIZE
    }

    suspend fun deleteOrder(order: Order) {
        orderDao.delete(order)
    }

    companion object {
        private const val PAGE_SIZE = 5
    }
}
