package io.valribex.android.app.data.model

import json.JsonKey

/**
 * Wrapper for a response returning one contact under "contact".
 */
data class ContactResponse(
    @JsonKey("contact")
    var contact: Contact,
)
