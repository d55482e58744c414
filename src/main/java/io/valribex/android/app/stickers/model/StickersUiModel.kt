/*
 * Wraps the ordered list of sticker categories shown as tabs.
 */
package io.valribex.android.app.stickers.model

data class StickersUiModel(val stickersCategories: List<StickersCategoryUiModel>)
