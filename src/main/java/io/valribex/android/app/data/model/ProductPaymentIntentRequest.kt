/*
 * Gson request body for a payment intent, pairing a product and a recipient count with a payment
 * method id.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class ProductPaymentIntentRequest(
    @SerializedName("product")
    val product: ProductData,
    @SerializedName("stripe_payment_method_id")
    val methodId: String,
    @SerializedName("recipients_count") val recipientsCount: Int
)
