/*
 * Gson response wrapper holding a single PriceData under "price".
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class PriceResponse(
    @SerializedName("price")
    var price: PriceData
)
