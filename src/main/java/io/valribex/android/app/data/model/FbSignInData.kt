/*
 * Holds four string sign-in fields; the property facebookId is serialized under the JSON key
 * "uid".
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class FbSignInData(
    @SerializedName("email")
    var email: String,
    @SerializedName("uid")
    var facebookId: String,
    @SerializedName("token")
    var token: String,
    @SerializedName("token_expiry")
    var tokenExpiry: String
)
