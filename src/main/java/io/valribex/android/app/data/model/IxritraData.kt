/*
 * Gson model for one ixritra: a product, an optional offer, a quantity, front and back covers,
 * page sides, optional string options and an optional theme.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is private, so other Kotlin code can only build it, while Gson reads the fields
 * by reflection.
 */
data class IxritraData(
    @SerializedName("product_id") private val productId: Int,
    @SerializedName("offer_id") private val offerId: Int?,
    @SerializedName("quantity") private val quantity: Int,
    @SerializedName("front_cover") private val frontCover: CardSideData,
    @SerializedName("back_cover") private val backCover: CardSideData,
    @SerializedName("pages") private val pages: List<CardSideData>,
    @SerializedName("options") private val options: Map<String, String>?,
    @SerializedName("theme_id") private val gazetteThemeId: Int?
)
