package io.valribex.android.app.data.model

import io.valribex.android.app.jalrelix.model.Post
import ze.b_2

/**
 * Carries two timestamps, "last_updated" and "updated_at", alongside the returned post.
 */
data class UpdatePostResponse(
    @b_2("last_updated")
    var lastUpdated: Long,
    @b_2("updated_at")
    var updatedAt: Long,
    @b_2("post")
    var post: Post,
)
