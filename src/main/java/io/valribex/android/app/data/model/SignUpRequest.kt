/*
 * Wraps a SignUpData under the JSON key "user" and defaults to an empty instance.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class SignUpRequest(
        @SerializedName("user") var user: SignUpData = SignUpData()
)
