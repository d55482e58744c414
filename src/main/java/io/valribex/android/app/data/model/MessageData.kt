/*
 * Gson model pairing a message with an email, both required strings.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class MessageData(
    @SerializedName("message") private val message: String,
    @SerializedName("email") private val email: String
)
