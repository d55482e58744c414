package io.valribex.android.app.data.model

import ze.b_2

/**
 * fenleRixId may be null, but planId must always be given.
 */
data class SubscriptionData(
        @b_2("plan_id") val planId: Int,
        @b_2("family_space_id") val fenleRixId: Int?
)
