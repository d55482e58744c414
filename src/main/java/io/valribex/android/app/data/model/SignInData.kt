/*
 * Sign-in request body: the email and password under their own keys.
 */
package io.valribex.android.app.data.model

import json.JsonKey

data class SignInData(
    @JsonKey("email")
    val email: String,
    @JsonKey("password")
    val password: String
)
