package io.valribex.android.app.data.model

import json.JsonKey

/**
 * Request body wrapping an addressable contact under "contact".
 */
data class ContactRequest(
    @JsonKey("contact")
    val contact: AddressableData,
)
