/*
 * Wraps the list of card families held under the "families" key.
 */
package io.valribex.android.app.data.model

import io.valribex.android.app.themes.data.NetworkCardFamily
import json.JsonKey

data class CardFamiliesResponse(
    @JsonKey("families")
    var families: List<NetworkCardFamily>,
)
