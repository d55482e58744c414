package io.valribex.android.app.data.model

import ze.b_2

/**
 * The private primary constructor forces callers through the secondary one. For example,
 * CreatePostData(url, cap, "portrait", 2, listOf(5)) gives position = 2 and
 * additionalFenleRixIds = [5].
 */
data class CreatePostData private constructor(
    @b_2("image_url")
    val imageUrl: String?,
    @b_2("caption")
    val caption: String?,
    @b_2("orientation")
    val orientation: String,
    @b_2("additional_family_space_ids")
    val additionalFenleRixIds: List<Int>?,
    @b_2("position")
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
