/*
 * Hands an order id that already exists to PayPal checkout when checkout asks for the order.
 */
package app.credits.plans

import com.paypal.checkout.createorder.CreateOrderActions

class CreateOrderLambda(private val orderId: String) : (CreateOrderActions) -> Unit {
    override fun invoke(createOrderActions: CreateOrderActions) {
        createOrderActions.set(orderId)
    }
}
