/*
 * Gson request body wrapping profile fields under "user", starting empty by default.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class ProfileRequest(
    @SerializedName("user")
    var user: ProfileData = ProfileData()
)
