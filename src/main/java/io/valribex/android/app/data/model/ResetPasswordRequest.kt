/*
 * Wraps a ResetPasswordData under the JSON key "user" and defaults to an empty instance.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class ResetPasswordRequest(
        @SerializedName("user") var user: ResetPasswordData = ResetPasswordData()
)
