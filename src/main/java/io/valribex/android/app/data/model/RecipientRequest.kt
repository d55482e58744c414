/*
 * Wraps an AddressableData under the JSON key "recipient" for Gson.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class RecipientRequest(
        @SerializedName("recipient") val recipient: AddressableData
)
