package io.valribex.android.app.data.model

import ze.b_2

/**
 * Pairs the product with how many recipients the order covers.
 */
data class ProductOrderRequest(
    @b_2("recipients_count")
    val recipientsCount: Int,
    @b_2("product")
    val product: ProductData
)
