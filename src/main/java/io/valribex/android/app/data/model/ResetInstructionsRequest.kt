package io.valribex.android.app.data.model

import ze.b_2

/**
 * Defaults to a fresh ResetInstructionsData, so no-argument construction works.
 */
data class ResetInstructionsRequest(
        @b_2("user") var user: ResetInstructionsData = ResetInstructionsData()
)
