/*
 * Request body wrapping the sign-in token data under the JSON key user.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class GoogleSignInRequest(
    @SerializedName("user") var user: GoogleSignInData
)
