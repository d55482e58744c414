// Stand-in for the PayPal Checkout SDK (com.paypal.checkout:android-sdk), not the real SDK: no order is approved here.
package com.paypal.checkout.createorder

/** Holds the id of the order the checkout is for. */
class CreateOrderActions {
    var orderId: String? = null
        private set

    fun set(orderId: String) {
        this.orderId = orderId
    }
}
