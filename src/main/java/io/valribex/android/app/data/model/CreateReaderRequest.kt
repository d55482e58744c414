package io.valribex.android.app.data.model

import ze.b_2

/**
 * contactId is a non-null Int with no default, so every request must supply one.
 */
data class CreateReaderRequest(
    @b_2("contact_id")
    val contactId: Int
)
