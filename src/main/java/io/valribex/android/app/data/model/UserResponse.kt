/*
 * Gson-mapped body whose single "user" key holds a User object.
 */
package io.valribex.android.app.data.model

import io.valribex.android.app.user.data.User
import com.google.gson.annotations.SerializedName

data class UserResponse(
    @SerializedName("user")
    var user: User,
)
