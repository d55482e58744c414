package io.valribex.android.app.data.model

import ze.b_2

/**
 * posts is typed ArrayList, not List, so callers must hand over an ArrayList.
 */
data class CreatePostRequest(
    @b_2("posts")
    val posts: ArrayList<CreatePostData>
)
