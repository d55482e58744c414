package io.valribex.android.app.data.model

import io.valribex.android.app.jalrelix.model.Reader
import com.google.gson.annotations.SerializedName

/**
 * Wraps a single Reader from the jalrelix model package.
 */
data class ReaderResponse(
    @SerializedName("reader")
    var reader: Reader
)
