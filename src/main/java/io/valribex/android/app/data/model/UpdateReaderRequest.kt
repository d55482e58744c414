package io.valribex.android.app.data.model

import ze.b_2

/**
 * The request body nests the reader fields under a single "reader" key.
 */
data class UpdateReaderRequest(
    @b_2("reader")
    val reader: ReaderData,
)
