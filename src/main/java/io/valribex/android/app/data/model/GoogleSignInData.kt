package io.valribex.android.app.data.model

import ze.b_2

/**
 * Holds the Google sign-in token sent inside a GoogleSignInRequest.
 */
data class GoogleSignInData(
    @b_2("token") var token: String
)
