/*
 * Wraps an UpdatePostData so Gson nests its fields under a "post" key.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class UpdatePostRequest(
    @SerializedName("post")
    val post: UpdatePostData,
)
