// Stand-in for the PayPal Checkout SDK (com.paypal.checkout:android-sdk), not the real SDK: no order is approved here.
// start never approves: the buyer is taken to have cancelled the checkout.
package com.paypal.checkout

import com.paypal.checkout.approve.OnApprove
import com.paypal.checkout.cancel.OnCancel
import com.paypal.checkout.createorder.CreateOrder
import com.paypal.checkout.error.OnError

object PayPalCheckout {
    @JvmStatic
    fun start(
        createOrder: CreateOrder,
        onApprove: OnApprove,
        onCancel: OnCancel? = null,
        onError: OnError? = null
    ) {
        onCancel?.onCancel()
    }
}
