package io.valribex.android.app.data.model

import ze.b_2

/**
 * Wraps the credit and shipping prices together with their currency.
 */
data class PricesResponse(
    @b_2("prices")
    var prices: PricesData
)
