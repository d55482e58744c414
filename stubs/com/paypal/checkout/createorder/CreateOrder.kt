// Stand-in for the PayPal Checkout SDK (com.paypal.checkout:android-sdk), not the real SDK: no order is approved here.
package com.paypal.checkout.createorder

fun interface CreateOrder {
    fun create(createOrderActions: CreateOrderActions)
}
