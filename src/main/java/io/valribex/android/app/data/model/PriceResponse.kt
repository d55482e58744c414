package io.valribex.android.app.data.model

import ze.b_2

/**
 * Holds one PriceData, unlike PricesResponse, which holds a PricesData.
 */
data class PriceResponse(
    @b_2("price")
    var price: PriceData
)
