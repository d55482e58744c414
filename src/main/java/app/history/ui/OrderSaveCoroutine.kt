package app.history.ui

import io.valribex.android.app.history.OrderDetailsFragment
import io.valribex.android.app.history.model.Order
import kotlinx.coroutines.CoroutineScope

class OrderSaveCoroutine(
    private val history: OrderDetailsFragment,
    private val order: Order,
) : suspend CoroutineScope.() -> Unit {
    /**
     * Rebinds the details fragment to this order; the scope receiver is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        history.bindOrder(order)
    }
}
