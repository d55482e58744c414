/*
 * Gson user profile fields, all nullable and defaulting to null, so a profile can be built empty
 * and only the chosen fields set.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class ProfileData(
    @SerializedName("first_name")
    var firstName: String? = null,
    @SerializedName("last_name")
    var lastName: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("password")
    var password: String? = null,
    @SerializedName("currency")
    var currency: String? = null
)
