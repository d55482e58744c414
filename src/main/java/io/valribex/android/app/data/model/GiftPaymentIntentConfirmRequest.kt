/*
 * Request body that sends a Stripe payment intent id and the user's email as JSON.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class GiftPaymentIntentConfirmRequest(
    @SerializedName("stripe_payment_intent_id") val intentId: String,
    @SerializedName("user_email") val email: String
)
