// Stand-in for Stripe Android (com.stripe:payments-core), not the real SDK: no payment is made here.
package com.stripe.android.view

fun interface CardValidCallback {
    fun onInputChanged(isValid: Boolean, invalidFields: Set<Fields>)

    enum class Fields { Number, Expiry, Cvc, Postal }
}
