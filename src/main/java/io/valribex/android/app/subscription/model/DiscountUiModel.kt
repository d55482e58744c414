/*
 * Refund reduction, coupon reduction and description are each nullable, so any may be absent.
 */
package io.valribex.android.app.subscription.model

data class DiscountUiModel(
    val refundReduction: RefundDiscount?,
    val couponReduction: CouponDiscount?,
    val description: String?,
)
