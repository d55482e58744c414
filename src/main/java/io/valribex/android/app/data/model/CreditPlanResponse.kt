package io.valribex.android.app.data.model

import ze.b_2

/**
 * Both lists are non-null vars; an empty list stands for no plans or coupons.
 */
data class CreditPlanResponse(
    @b_2("plans")
    var plans: List<CreditPlan>,
    @b_2("coupons")
    var coupons: List<Coupon>
)
