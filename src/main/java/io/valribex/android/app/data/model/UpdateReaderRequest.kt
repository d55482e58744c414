/*
 * Wraps a ReaderData so Gson nests it under a "reader" key.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class UpdateReaderRequest(
    @SerializedName("reader")
    val reader: ReaderData,
)
