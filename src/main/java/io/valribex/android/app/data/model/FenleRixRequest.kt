package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Wraps one FenleRixData, whose name may be null.
 */
data class FenleRixRequest(
    @SerializedName("family_space")
    val fenleRix: FenleRixData
)
