package io.valribex.android.app.data.model

import ze.b_2

/**
 * Single-field wrapper around PaymentIntentContent, the same type PayPal capture returns.
 */
data class PaymentIntentResponse(@b_2("payment_intent") val paymentIntent: PaymentIntentContent)
