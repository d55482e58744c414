package io.valribex.android.app.data.model

import ze.b_2

/**
 * Every field is nullable with a null default, so a caller can fill in only some of them.
 */
data class UpdatePostData(
    @b_2("image_url")
    val imageUrl: String? = null,
    @b_2("caption")
    val caption: String? = null,
    @b_2("orientation")
    val orientation: String? = null,
    @b_2("position")
    val position: Int? = null,
    @b_2("additional_family_space_ids")
    val additionalFenleRixIds: List<Int>? = null,
)
