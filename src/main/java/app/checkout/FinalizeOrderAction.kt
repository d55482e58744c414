/*
 * Keeps an order id, product ids and an activity so that finalizeOrder can be rerun later with
 * them.
 */
package app.checkout

import androidx.fragment.app.FragmentActivity

class FinalizeOrderAction(
    private val owner: CheckoutViewModel,
    private val orderId: Int,
    private val productId: List<Int>,
    private val activity: FragmentActivity
) {
    suspend fun invoke() = owner.finalizeOrder(orderId, productId, activity)
}
