package io.valribex.android.app.data.model

import ze.b_2

/**
 * planId and methodId are private, so no Kotlin getters exist for them.
 */
data class PaymentIntentRequest(
    @b_2("plan_id") private val planId: Int,
    @b_2("stripe_payment_method_id") private val methodId: String
)
