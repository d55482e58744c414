package io.valribex.android.app.data.model

import ze.b_2

/**
 * coupons and user are nullable; status and stripeClientSecret are declared non-null.
 */
data class PaymentIntentContent(
    @b_2("status") val status: String,
    @b_2("stripe_client_secret") val stripeClientSecret: String,
    @b_2("uuid") private val uuid: String,
    @b_2("coupons") private val coupons: List<Coupon>?,
    @b_2("user") val user: PaymentUser?,
)
