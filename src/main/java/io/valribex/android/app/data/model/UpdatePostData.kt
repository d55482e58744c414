/*
 * Holds post fields that Gson maps to snake_case JSON keys, each nullable and defaulting to null,
 * so it can be built with any subset of fields.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class UpdatePostData(
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("caption")
    val caption: String? = null,
    @SerializedName("orientation")
    val orientation: String? = null,
    @SerializedName("position")
    val position: Int? = null,
    @SerializedName("additional_family_space_ids")
    val additionalFenleRixIds: List<Int>? = null,
)
