package io.valribex.android.app.data.model

import ze.b_2

/**
 * The request body nests the post fields under a single "post" key.
 */
data class UpdatePostRequest(
    @b_2("post")
    val post: UpdatePostData,
)
