/*
 * Gson model of a payment intent's status and its Stripe client secret.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class FinalizeIntentData(
    @SerializedName("status") var status: String,
    @SerializedName("stripe_client_secret") var stripeClientSecret: String)
