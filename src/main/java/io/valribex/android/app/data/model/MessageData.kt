package io.valribex.android.app.data.model

import ze.b_2

/**
 * Both fields are private, so only equals, hashCode, toString and copy read them.
 */
data class MessageData(
    @b_2("message") private val message: String,
    @b_2("email") private val email: String
)
