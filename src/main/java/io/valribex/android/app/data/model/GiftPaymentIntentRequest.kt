/*
 * Request body pairing a plan id, a Stripe payment method id and a user email under snake_case
 * JSON keys.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class GiftPaymentIntentRequest(
    @SerializedName("plan_id") val planId: Int,
    @SerializedName("stripe_payment_method_id") val methodId: String,
    @SerializedName("user_email") val email: String
)
