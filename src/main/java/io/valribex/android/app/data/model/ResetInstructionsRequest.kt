/*
 * Wraps a ResetInstructionsData under the JSON key "user" and defaults to an empty instance.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class ResetInstructionsRequest(
        @SerializedName("user") var user: ResetInstructionsData = ResetInstructionsData()
)
