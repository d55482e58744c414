/*
 * Gson response wrapper holding the list of posts under "posts".
 */
package io.valribex.android.app.data.model

import io.valribex.android.app.jalrelix.model.Post
import com.google.gson.annotations.SerializedName

data class PostsResponse(
    @SerializedName("posts")
    var posts: List<Post>
)
