/*
 * Sends one card side as an optional id, a layout id and customizations as a raw Gson JsonElement.
 */
package io.valribex.android.app.data.model

import com.google.gson.JsonElement
import json.JsonKey

data class CardSideData(
    @JsonKey("id")
    private val id: Int?,
    @JsonKey("layout_id")
    private val layoutId: Int,
    @JsonKey("customizations")
    private val customizations: JsonElement
)
