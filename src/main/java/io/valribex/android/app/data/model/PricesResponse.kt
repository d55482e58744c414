/*
 * Gson response wrapper holding the PricesData under "prices".
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class PricesResponse(
    @SerializedName("prices")
    var prices: PricesData
)
