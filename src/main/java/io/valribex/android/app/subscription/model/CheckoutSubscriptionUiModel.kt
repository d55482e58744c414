/*
 * Combines the plan, discount and billing models into one checkout value.
 */
package io.valribex.android.app.subscription.model

data class CheckoutSubscriptionUiModel(
    val planUiModel: PlanDetailUiModel,
    val discountUiModel: DiscountUiModel,
    val billingUiModel: BillingUiModel,
)
