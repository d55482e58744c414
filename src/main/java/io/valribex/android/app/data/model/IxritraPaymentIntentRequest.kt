/*
 * Gson request body that pairs an ixritra id with a Stripe payment method id and an optional
 * recipient count.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class IxritraPaymentIntentRequest(
        @SerializedName("ixritra_id")
        val ixritraId: Int,
        @SerializedName("stripe_payment_method_id")
        val methodId: String,
        @SerializedName("recipients_count")
        val recipientsCount: Int? = null
)
