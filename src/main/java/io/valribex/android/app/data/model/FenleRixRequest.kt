package io.valribex.android.app.data.model

import ze.b_2

/**
 * Wraps one FenleRixData, whose name may be null.
 */
data class FenleRixRequest(
    @b_2("family_space")
    val fenleRix: FenleRixData
)
