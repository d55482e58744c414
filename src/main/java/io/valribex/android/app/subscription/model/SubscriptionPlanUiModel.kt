/*
 * Holds one subscription plan as shown on screen: the source plan with its display strings for
 * title and prices, integer image and color values, selection state, position and optional
 * taglines.
 */
package io.valribex.android.app.subscription.model

import io.valribex.android.app.data.model.SubscriptionPlan

data class SubscriptionPlanUiModel(
    val plan: SubscriptionPlan,
    val isSelected: Boolean,
    val position: Int,
    val id: Int,
    val title: String,
    val price: String,
    val originalPrice: String?,
    val pricePerYear: String,
    val backgroundImage: Int,
    val imageColor: Int,
    val textColor: Int,
    val tagline4Text: String?,
    val tagline5Text: String?,
    val billingFrequency: Int?,
)
