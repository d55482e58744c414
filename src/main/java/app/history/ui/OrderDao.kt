/*
 * Contract for storing and reading orders; the default replaceOrders clears the table only when
 * asked, then inserts, and OrderDaoImpl wraps that pair in one transaction.
 */
package app.history.ui

import io.valribex.android.app.history.model.Order
import androidx.lifecycle.LiveData

interface OrderDao {

    suspend fun insertOrders(orders: Array<Order>)

    suspend fun deleteOrders(orders: Array<Order>)

    suspend fun clearOrders()

    fun getAllOrders(): LiveData<List<Order>>

    suspend fun getOrderById(orderId: Int): Order?

    suspend fun replaceOrders(orders: List<Order>, replaceExisting: Boolean) {
        if (replaceExisting) clearOrders()
        insertOrders(orders.toTypedArray())
    }
}
