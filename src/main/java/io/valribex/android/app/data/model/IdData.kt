/*
 * Request body carrying one numeric id under the "id" key.
 */
package io.valribex.android.app.data.model

import json.JsonKey

data class IdData(
    @JsonKey("id")
    val id: Int
)
