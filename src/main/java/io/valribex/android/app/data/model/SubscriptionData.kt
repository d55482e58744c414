package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * fenleRixId may be null, but planId must always be given.
 */
data class SubscriptionData(
        @SerializedName("plan_id") val planId: Int,
        @SerializedName("family_space_id") val fenleRixId: Int?
)
