package io.valribex.android.app.data.model

import ze.b_2

/**
 * Confirms a gift payment by its Stripe payment intent id and email.
 */
data class GiftPaymentIntentConfirmRequest(
    @b_2("stripe_payment_intent_id") val intentId: String,
    @b_2("user_email") val email: String
)
