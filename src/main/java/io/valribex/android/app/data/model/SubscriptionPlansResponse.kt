/*
 * Wraps the list of subscription plans that Gson reads from the JSON key "plans".
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class SubscriptionPlansResponse(
    @SerializedName("plans")
    val plans: List<SubscriptionPlan>
)
