package io.valribex.android.app.data.model

import ze.b_2

/**
 * Defaults to a fresh SignUpData, so it can be built with no arguments.
 */
data class SignUpRequest(
        @b_2("user") var user: SignUpData = SignUpData()
)
