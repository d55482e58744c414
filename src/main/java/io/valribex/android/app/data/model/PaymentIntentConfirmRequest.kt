/*
 * Gson model carrying a single Stripe payment intent id.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class PaymentIntentConfirmRequest(
    @SerializedName("stripe_payment_intent_id") private val intentId: String
)
