/*
 * Request body that sends the message data under the JSON key "contact".
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class SupportRequest(
    @SerializedName("contact")
    val contact: MessageData
)
