// Stand-in for the PayPal Checkout SDK (com.paypal.checkout:android-sdk), not the real SDK: no order is approved here.
package com.paypal.checkout.error

fun interface OnError {
    fun onError(errorInfo: ErrorInfo)
}
