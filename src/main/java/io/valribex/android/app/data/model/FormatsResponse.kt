/*
 * Gson model for a response whose "formats" field holds Format items.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName
import io.valribex.android.app.onepunch.models.Format

data class FormatsResponse(
        @SerializedName("formats")
        val formats: List<Format>)
