package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * The private primary constructor forces callers through the secondary one. For example,
 * CreatePostData(url, cap, "portrait", 2, listOf(5)) gives position = 2 and
 * additionalFenleRixIds = [5].
 */
data class CreatePostData private constructor(
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("caption")
    val caption: String?,
    @SerializedName("orientation")
    val orientation: String,
    @SerializedName("additional_family_space_ids")
    val additionalFenleRixIds: List<Int>?,
    @SerializedName("position")
    val position: Int?
) {
    // Public constructor takes position before the family space ids; the property order above drives toString/hashCode.
    constructor(
        imageUrl: String?,
        caption: String?,
        orientation: String,
        position: Int?,
        additionalFenleRixIds: List<Int>?
    ) : this(imageUrl, caption, orientation, additionalFenleRixIds, position)
}
