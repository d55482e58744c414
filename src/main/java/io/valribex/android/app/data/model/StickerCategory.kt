/*
 * Groups a list of stickers under an icon string; Gson uses the property names as JSON keys.
 */
package io.valribex.android.app.data.model

data class StickerCategory(
		var icon: String,
		var stickers: List<Sticker>
)
