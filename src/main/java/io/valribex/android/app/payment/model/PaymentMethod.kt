/*
 * Sealed set of immutable payment options, each with a fixed key string and a selection flag.
 * withSelected returns a new instance with only the flag changed, and Card carries over its
 * cardParams. isComplete defaults to true, and Card is the only option that overrides it: a card
 * stays incomplete until cardParams is set.
 */
package io.valribex.android.app.payment.model

import com.stripe.android.model.PaymentMethodCreateParams

sealed class PaymentMethod(val key: String, val isSelected: Boolean) {
    abstract fun withSelected(selected: Boolean): PaymentMethod
    open val isComplete
        get() = true

    class Card(
        val cardParams: PaymentMethodCreateParams? = null,
        isSelected: Boolean = false
    ) : PaymentMethod("Card", isSelected) {
        override val isComplete
            get() = cardParams != null

        override fun withSelected(selected: Boolean) = Card(cardParams, selected)
    }

    class GooglePay(isSelected: Boolean = false) : PaymentMethod("Google Pay", isSelected) {
        override fun withSelected(selected: Boolean) = GooglePay(selected)
    }

    class Paypal(isSelected: Boolean = false) : PaymentMethod("PayPal", isSelected) {
        override fun withSelected(selected: Boolean) = Paypal(selected)
    }
}
