/*
 * Gson request body that orders a plan by its numeric id.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class PlanOrderRequest(
    @SerializedName("plan_id")
    val planId: Int
)
