package io.valribex.android.app.data.model

import ze.b_2

/**
 * Wraps a single ResendData and has no fields of its own.
 */
data class ResendRequest(
        @b_2("resend_request") val resendData: ResendData
)
