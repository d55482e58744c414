package io.valribex.android.app.data.model

import ze.b_2

/**
 * Each entry is one StickerCategory, and each category holds its own stickers.
 */
data class StickersResponse(
		@b_2("stickers") var stickersCategories: List<StickerCategory>
)
