/*
 * Gson model holding one token string under the JSON key token.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class GoogleSignInData(
    @SerializedName("token") var token: String
)
