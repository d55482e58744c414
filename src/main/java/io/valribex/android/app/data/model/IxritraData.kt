package io.valribex.android.app.data.model

import ze.b_2

/**
 * offerId, options and gazetteThemeId may be null; gazetteThemeId carries the "theme_id"
 * annotation.
 */
data class IxritraData(
    @b_2("product_id") private val productId: Int,
    @b_2("offer_id") private val offerId: Int?,
    @b_2("quantity") private val quantity: Int,
    @b_2("front_cover") private val frontCover: CardSideData,
    @b_2("back_cover") private val backCover: CardSideData,
    @b_2("pages") private val pages: List<CardSideData>,
    @b_2("options") private val options: Map<String, String>?,
    @b_2("theme_id") private val gazetteThemeId: Int?
)
