package io.valribex.android.app.data.model

import ze.b_2

/**
 * All three fields have defaults and are var, so an empty instance can be filled in field by
 * field.
 */
data class ResetPasswordData(
        @b_2("reset_password_token") var resetPasswordToken: String = "",
        @b_2("password") var password: String = "",
        @b_2("password_confirmation") var passwordConfirmation: String = ""
)
