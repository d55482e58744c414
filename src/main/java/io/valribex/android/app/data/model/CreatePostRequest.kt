/*
 * Wraps a list of CreatePostData under the JSON key "posts".
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class CreatePostRequest(
    @SerializedName("posts")
    val posts: ArrayList<CreatePostData>
)
