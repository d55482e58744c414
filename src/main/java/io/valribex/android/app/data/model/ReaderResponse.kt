package io.valribex.android.app.data.model

import io.valribex.android.app.jalrelix.model.Reader
import ze.b_2

/**
 * Wraps a single Reader from the jalrelix model package.
 */
data class ReaderResponse(
    @b_2("reader")
    var reader: Reader
)
