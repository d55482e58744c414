package app.history.ui

import io.valribex.android.app.history.OrderDetailsFragment
import io.valribex.android.app.history.model.Order

class OrderSaveCoroutine(
    private val history: OrderDetailsFragment,
    private val order: Order,
) {
    /**
     * Rebinds the details fragment to this order.
     */
    suspend operator fun invoke() {
        history.bindOrder(order)
    }
}
