/*
 * Ties a refund kind to its price text and an integer credit count.
 */
package io.valribex.android.app.subscription.model

data class RefundDiscount(
    val type: RefundDiscountType,
    val price: String,
    val credits: Int,
)
