package io.valribex.android.app.data.model

import ze.b_2

/**
 * Unlike SignUpRequest, user has no default and must always be passed.
 */
data class SignInRequest(
        @b_2("user") val user: SignInData
)
