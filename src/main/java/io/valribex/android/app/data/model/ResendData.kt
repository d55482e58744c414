package io.valribex.android.app.data.model

import ze.b_2

/**
 * All three fields are required and non-null. contacts is a list of IdData.
 */
data class ResendData(
        @b_2("recipients") val contacts: List<IdData>,
        @b_2("message") val message: String,
        @b_2("email") val email: String
)
