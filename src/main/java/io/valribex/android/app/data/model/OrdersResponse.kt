/*
 * Gson response wrapping the list of Order objects under "orders".
 */
package io.valribex.android.app.data.model

import io.valribex.android.app.history.model.Order
import com.google.gson.annotations.SerializedName

data class OrdersResponse(@SerializedName("orders") val orders: List<Order>)
