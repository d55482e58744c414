/*
 * Wraps a SignInData under the JSON key "user" for Gson.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class SignInRequest(
        @SerializedName("user") val user: SignInData
)
