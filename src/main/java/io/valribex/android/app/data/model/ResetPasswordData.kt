/*
 * Maps the token, password and confirmation to snake_case JSON keys; every field defaults to an
 * empty string and stays mutable.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class ResetPasswordData(
        @SerializedName("reset_password_token") var resetPasswordToken: String = "",
        @SerializedName("password") var password: String = "",
        @SerializedName("password_confirmation") var passwordConfirmation: String = ""
)
