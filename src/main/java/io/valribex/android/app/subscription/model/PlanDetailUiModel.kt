/*
 * Holds a plan name with its price and yearly price, all as text.
 */
package io.valribex.android.app.subscription.model

data class PlanDetailUiModel(
    val planName: String,
    val price: String,
    val pricePerYear: String,
)
