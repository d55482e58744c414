package io.valribex.android.app.data.model

import io.valribex.android.app.user.data.NetworkLoggedInUser
import ze.b_2

/**
 * Response holding the logged-in user in its user field.
 */
data class LoggedInUserResponse(
    @b_2("user") var user: NetworkLoggedInUser
)
