/*
 * Gson model of a payment intent: status, Stripe client secret, uuid, optional coupons, optional
 * user.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class PaymentIntentContent(
    @SerializedName("status") val status: String,
    @SerializedName("stripe_client_secret") val stripeClientSecret: String,
    @SerializedName("uuid") private val uuid: String,
    @SerializedName("coupons") private val coupons: List<Coupon>?,
    @SerializedName("user") val user: PaymentUser?,
)
