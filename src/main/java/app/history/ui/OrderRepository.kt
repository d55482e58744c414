/*
 * Fetches card orders and order pages from the API and merges them with the local database. The
 * DAOs and the API client are created lazily on first use.
 */
package app.history.ui

import android.content.Context
import app.api.ApiClient
import io.valribex.android.app.history.model.CardOrder
import io.valribex.android.app.home.ValribexDatabase

class OrderRepository(context: Context) {

    val orderDao by lazy {
        ValribexDatabase.getInstance(context).orderDao()
    }

    private val productDao by lazy {
        ValribexDatabase.getInstance(context).productRepository()
    }

    private val apiService by lazy {
        ApiClient.ApiServiceCompanion.create(context)
    }

    suspend fun fetchCardOrder(cardOrderId: Int): Result<CardOrder> {
        return try {
            val cardOrder = apiService.fetchCard(cardOrderId).card
            // Keeps each option the stored product defines and uses false where the card lacks it.
            // For example, options A and B with a card of {A:true, C:true} give {A:true, B:false}.
            // An unknown product gives an empty map.
            val options = productDao.getProduct(cardOrder.productId)?.options?.associate {
                it.code to (cardOrder.options[it.code] ?: false)
            } ?: emptyMap()
            Result.success(CardOrder.withOptions(cardOrder, options))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun fetchOrdersHasMore(page: Int): Boolean {
        // Only page 1 sets replaceExisting. Errors here propagate to the caller, unlike in
        // fetchCardOrder. Five or more orders counts as a possible next page.
        val erase = page == 1
        val orders = apiService.fetchOrders(page, true).orders
        orderDao.replaceOrders(orders, replaceExisting = erase)
        return orders.size >= 5
    }
}
