package io.valribex.android.app.data.model

import io.valribex.android.app.jalrelix.model.Post
import ze.b_2

/**
 * Wraps the post list; posts is var, so it can be replaced.
 */
data class PostsResponse(
    @b_2("posts")
    var posts: List<Post>
)
