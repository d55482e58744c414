/*
 * Wraps a single CardOrder held under the "card" key.
 */
package io.valribex.android.app.data.model

import io.valribex.android.app.history.model.CardOrder
import json.JsonKey

data class CardResponse(
    @JsonKey("card")
    var card: CardOrder,
)
