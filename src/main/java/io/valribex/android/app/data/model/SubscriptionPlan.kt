/*
 * Describes one subscription plan as Gson reads it from JSON, each property bound to the key named
 * in its SerializedName annotation. Money amounts are BigDecimal, which keeps decimal prices
 * exact. The nullable properties, including the nested first-invoice amounts, may be absent from a
 * payload. Several Kotlin names differ from their keys (freeMonths reads number_of_free_months),
 * so the annotations, not the property names, set the wire format.
 */
package io.valribex.android.app.data.model

import java.math.BigDecimal

import com.google.gson.annotations.SerializedName

data class SubscriptionPlan(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("billing_frequency_in_months")
    val billingFrequency: Int,
    @SerializedName("highlighted")
    val highlighted: Boolean,
    @SerializedName("original_price")
    val originalPrice: BigDecimal?,
    @SerializedName("price")
    val price: BigDecimal,
    @SerializedName("total_frequency_discounted_price")
    val totalFrequencyDiscountedPrice: BigDecimal?,
    @SerializedName("monthly_price")
    val monthlyPrice: BigDecimal,
    @SerializedName("monthly_discounted_price")
    val monthlyDiscountedPrice: BigDecimal?,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("coupon")
    val coupon: Coupon?,
    @SerializedName("first_invoice_discount_amounts")
    val firstInvoiceDiscountAmounts: FirstInvoiceDiscountAmounts?,
    @SerializedName("number_of_free_months")
    val freeMonths: Int,

    ) {
    /**
     * Holds three optional amounts read from the plan's first_invoice_discount_amounts object;
     * each is null when the payload omits it.
     */
    data class FirstInvoiceDiscountAmounts(
        @SerializedName("coupon")
        val coupon: BigDecimal?,
        @SerializedName("credits")
        val credits: BigDecimal?,
        @SerializedName("subscription")
        val subscription: BigDecimal?
    )
}
