package io.valribex.android.app.data.model

import java.math.BigDecimal
import ze.b_2

/**
 * Only id, name, originalCredits and originalPrice may be null. Credits, price and currency are
 * always required.
 */
data class PriceData(
    @b_2("id")
    var id: Int?,
    @b_2("name")
    var name: String?,
    @b_2("credits")
    var credits: Int,
    @b_2("original_credits")
    var originalCredits: Int?,
    @b_2("price")
    var price: BigDecimal,
    @b_2("original_price")
    var originalPrice: BigDecimal?,
    @b_2("currency")
    var currency: String
)
