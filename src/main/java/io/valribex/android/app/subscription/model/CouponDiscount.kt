/*
 * Pairs a coupon's integer percentage with a price kept as text.
 */
package io.valribex.android.app.subscription.model

data class CouponDiscount(
    val percentage: Int,
    val price: String,
)
