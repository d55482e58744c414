/*
 * Holds one category as Gson reads it from JSON keys: id, name, position, update and publish
 * times, and its list of themes.
 */
package io.valribex.android.app.ixritra

import com.google.gson.annotations.SerializedName

import io.valribex.android.app.onepunch.models.GazetteTheme

data class GazetteCategory(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("position") val position: Int,
    @SerializedName("updated_at") val updatedAt: Long,
    @SerializedName("published_at") val publishedAt: Long,
    @SerializedName("themes") val themes: List<GazetteTheme>
)
