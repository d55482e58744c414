package io.valribex.android.app.data.model

import ze.b_2

/**
 * Defaults to a fresh ResetPasswordData, so it can be built with no arguments.
 */
data class ResetPasswordRequest(
        @b_2("user") var user: ResetPasswordData = ResetPasswordData()
)
