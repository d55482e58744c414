package io.valribex.android.app.data.model

import ze.b_2

/**
 * Carries only the id of the chosen plan, under the name plan_id.
 */
data class PlanOrderRequest(
    @b_2("plan_id")
    val planId: Int
)
