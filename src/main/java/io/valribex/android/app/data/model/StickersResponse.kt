/*
 * Gson maps the JSON key "stickers" to this list of sticker categories.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class StickersResponse(
		@SerializedName("stickers") var stickersCategories: List<StickerCategory>
)
