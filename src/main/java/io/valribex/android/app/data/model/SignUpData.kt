/*
 * Maps the sign-up fields to snake_case JSON keys; the strings default to empty and
 * engagementUnsubscribed to false, so a no-argument instance can be filled in later.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class SignUpData(
        @SerializedName("first_name") var firstName: String = "",
        @SerializedName("last_name") var lastName: String = "",
        @SerializedName("email") var email: String = "",
        @SerializedName("password") var password: String = "",
        @SerializedName("engagement_unsubscribed") var engagementUnsubscribed: Boolean = false
)
