package io.valribex.android.app.data.model

import ze.b_2

/**
 * Identifies a product by its item id together with its family.
 */
data class ProductData(@b_2("item_id")
                       val itemId: Int,
                       @b_2("family") val family: String)
