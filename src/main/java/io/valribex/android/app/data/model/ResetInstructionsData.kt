/*
 * Holds one email under the JSON key "email", which defaults to an empty string.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class ResetInstructionsData(
        @SerializedName("email") var email: String = ""
)
