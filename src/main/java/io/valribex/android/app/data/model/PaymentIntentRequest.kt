/*
 * Gson model pairing a plan id with a Stripe payment method id.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class PaymentIntentRequest(
    @SerializedName("plan_id") private val planId: Int,
    @SerializedName("stripe_payment_method_id") private val methodId: String
)
