package io.valribex.android.app.data.model

import ze.b_2

/**
 * name is nullable, so a FenleRixData may be built without a name.
 */
data class FenleRixData(
    @b_2("name")
    val name: String?
)
