package io.valribex.android.app.data.model

import ze.b_2

/**
 * email defaults to empty, so an instance can be built with no arguments.
 */
data class ResetInstructionsData(
        @b_2("email") var email: String = ""
)
