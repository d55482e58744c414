package io.valribex.android.app.data.model

import io.valribex.android.app.history.model.Order
import ze.b_2

/**
 * Single-field wrapper; the orders list is declared non-null.
 */
data class OrdersResponse(@b_2("orders") val orders: List<Order>)
