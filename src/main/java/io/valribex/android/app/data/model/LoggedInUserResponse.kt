/*
 * Gson model of a response carrying the logged-in user under user.
 */
package io.valribex.android.app.data.model

import io.valribex.android.app.user.data.NetworkLoggedInUser
import com.google.gson.annotations.SerializedName

data class LoggedInUserResponse(
    @SerializedName("user") var user: NetworkLoggedInUser
)
