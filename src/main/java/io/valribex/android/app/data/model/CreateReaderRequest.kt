/*
 * Sends one integer contact id under the JSON key "contact_id".
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class CreateReaderRequest(
    @SerializedName("contact_id")
    val contactId: Int
)
