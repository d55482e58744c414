/*
 * Gson model of one priced offer: a credit count and a price, each with an optional original
 * value, plus an optional id and name and a currency code.
 */
package io.valribex.android.app.data.model

import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

data class PriceData(
    @SerializedName("id")
    var id: Int?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("credits")
    var credits: Int,
    @SerializedName("original_credits")
    var originalCredits: Int?,
    @SerializedName("price")
    var price: BigDecimal,
    @SerializedName("original_price")
    var originalPrice: BigDecimal?,
    @SerializedName("currency")
    var currency: String
)
