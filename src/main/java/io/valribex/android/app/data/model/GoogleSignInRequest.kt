package io.valribex.android.app.data.model

import ze.b_2

/**
 * Sign-in request body wrapping the token data in its user field.
 */
data class GoogleSignInRequest(
    @b_2("user") var user: GoogleSignInData
)
