/*
 * Gson unwraps the Recipient found under the JSON key "recipient".
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class RecipientResponse(
        @SerializedName("recipient") var recipient: Recipient
)
