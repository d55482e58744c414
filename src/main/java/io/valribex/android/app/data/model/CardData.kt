/*
 * Request model for a card order, holding product id, sides, sticker names and an optional options
 * map and quantity, all private.
 */
package io.valribex.android.app.data.model

import json.JsonKey

data class CardData(
    @JsonKey("product_id")
    private val productId: Int,
    @JsonKey("sides")
    private val sides: List<CardSideData>,
    @JsonKey("options")
    private val options: Map<String, Any>?,
    @JsonKey("sticker_names")
    private val stickerNames: List<String>,
    @JsonKey("quantity")
    private val quantity: Int?
)
