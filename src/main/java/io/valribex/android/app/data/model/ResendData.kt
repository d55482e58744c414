/*
 * Holds the resend fields; Gson maps the contacts list to the JSON key "recipients", not
 * "contacts".
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class ResendData(
        @SerializedName("recipients") val contacts: List<IdData>,
        @SerializedName("message") val message: String,
        @SerializedName("email") val email: String
)
