/*
 * Binds the given order to the card order fragment when run is called from a coroutine.
 */
package app.history.ui

import io.valribex.android.app.history.CardOrderFragment
import io.valribex.android.app.history.model.Order

class OrderUpdateCoroutine(
    private val fragment: CardOrderFragment,
    private val order: Order
) {
    suspend fun run() {
        fragment.bindOrder(order)
    }
}
