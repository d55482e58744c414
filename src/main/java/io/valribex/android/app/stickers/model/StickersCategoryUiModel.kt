/*
 * Holds one sticker category: an icon string and its sticker images.
 */
package io.valribex.android.app.stickers.model

import io.valribex.android.app.data.model.Image

data class StickersCategoryUiModel(val icon: String, val stickers: List<Image>)
