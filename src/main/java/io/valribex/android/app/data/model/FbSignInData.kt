package io.valribex.android.app.data.model

import ze.b_2

/**
 * facebookId pairs with the annotation string "uid". tokenExpiry stays a String and is never
 * parsed here.
 */
data class FbSignInData(
    @b_2("email")
    var email: String,
    @b_2("uid")
    var facebookId: String,
    @b_2("token")
    var token: String,
    @b_2("token_expiry")
    var tokenExpiry: String
)
