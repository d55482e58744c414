/*
 * Wraps the single Format that Gson reads from the JSON key "format".
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName
import io.valribex.android.app.onepunch.models.Format

data class FormatResponse(
    @SerializedName("format")
    val format: Format
)
