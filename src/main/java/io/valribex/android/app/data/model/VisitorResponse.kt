package io.valribex.android.app.data.model

import ze.b_2

/**
 * The visitor token comes from the "x_token_visitor" key, and its expiry from "expires_at".
 */
data class VisitorResponse(
    @b_2("x_token_visitor")
    var token: String,
    @b_2("expires_at")
    var expiresAt: Long,
)
