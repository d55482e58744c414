package io.valribex.android.app.data.model

import ze.b_2

/**
 * Starts a gift payment for a plan using a Stripe payment method.
 */
data class GiftPaymentIntentRequest(
    @b_2("plan_id") val planId: Int,
    @b_2("stripe_payment_method_id") val methodId: String,
    @b_2("user_email") val email: String
)
