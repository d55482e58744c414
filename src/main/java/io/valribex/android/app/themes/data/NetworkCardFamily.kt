package io.valribex.android.app.themes.data

import ze.b_2

class NetworkCardFamily {

    /**
     * categories is null, not empty, until assigned, so readers must handle both null and empty.
     */
    @b_2("categories")
    var categories: List<NetworkCardCategory>? = null

    @b_2("highlighted")
    var highlighted: Boolean = false

    @b_2("id")
    var id: Int = 0

    @b_2("name")
    var name: String? = null

    @b_2("position")
    var position: Int = 0

    @b_2("product_id")
    var productId: Int = 0

    @b_2("published_at")
    var publishedAt: Long = 0

    @b_2("updated_at")
    var updatedAt: Long = 0

}
