/*
 * Holds one family tied to a product id as Gson maps it from JSON, nesting its categories, each of
 * which carries its own themes.
 */
package io.valribex.android.app.ixritra

import com.google.gson.annotations.SerializedName

data class GazetteFamily(
    @SerializedName("id") val id: Int,
    @SerializedName("product_id") val productId: Int,
    @SerializedName("name") val name: String,
    @SerializedName("position") val position: Int,
    @SerializedName("updated_at") val updatedAt: Long,
    @SerializedName("published_at") val publishedAt: Long,
    @SerializedName("categories") val categories: List<GazetteCategory>
)
