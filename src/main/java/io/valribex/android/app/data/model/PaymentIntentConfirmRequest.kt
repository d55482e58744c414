package io.valribex.android.app.data.model

import ze.b_2

/**
 * Holds one intent id; it is private, so there is no Kotlin getter.
 */
data class PaymentIntentConfirmRequest(
    @b_2("stripe_payment_intent_id") private val intentId: String
)
