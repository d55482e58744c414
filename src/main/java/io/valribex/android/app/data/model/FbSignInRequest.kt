/*
 * Nests one FbSignInData under the JSON key "user" for sending.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class FbSignInRequest(
    @SerializedName("user")
    var user: FbSignInData
)
