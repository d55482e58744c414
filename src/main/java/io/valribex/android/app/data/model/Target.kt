/*
 * Points at an offer or category by numeric id; type and product id may be null.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class Target(
    val type: Type?,
    val id: Int,
    @SerializedName("product_id")
    val productId: Int?
) {
    /**
     * Gson matches JSON strings to constants through SerializedName.
     */
    enum class Type(val value: String) {
        @SerializedName("offer")
        OFFER("offer"),

        @SerializedName("category")
        CATEGORY("category")
    }
}
