package io.valribex.android.app.data.model

import io.valribex.android.app.user.data.User
import ze.b_2

/**
 * The user object arrives nested under a "user" key, not at the top level.
 */
data class UserResponse(
    @b_2("user")
    var user: User,
)
