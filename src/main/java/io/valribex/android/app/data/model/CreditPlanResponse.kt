/*
 * Pairs the list of credit plans with the list of coupons.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class CreditPlanResponse(
    @SerializedName("plans")
    var plans: List<CreditPlan>,
    @SerializedName("coupons")
    var coupons: List<Coupon>
)
