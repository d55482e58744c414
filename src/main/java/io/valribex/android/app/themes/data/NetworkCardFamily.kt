/*
 * Receives one card family as parsed by Gson from JSON, with its categories nested inline; missing
 * keys leave the null, false or zero defaults.
 */
package io.valribex.android.app.themes.data

import com.google.gson.annotations.SerializedName

class NetworkCardFamily {

    /**
     * Stays null when the JSON has no "categories" key.
     */
    @SerializedName("categories")
    var categories: List<NetworkCardCategory>? = null

    @SerializedName("highlighted")
    var highlighted: Boolean = false

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("position")
    var position: Int = 0

    @SerializedName("product_id")
    var productId: Int = 0

    @SerializedName("published_at")
    var publishedAt: Long = 0

    @SerializedName("updated_at")
    var updatedAt: Long = 0

}
