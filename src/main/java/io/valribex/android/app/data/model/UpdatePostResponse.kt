/*
 * Gson-mapped reply carrying two Long timestamps, last_updated and updated_at, plus the returned
 * Post under "post".
 */
package io.valribex.android.app.data.model

import io.valribex.android.app.jalrelix.model.Post
import com.google.gson.annotations.SerializedName

data class UpdatePostResponse(
    @SerializedName("last_updated")
    var lastUpdated: Long,
    @SerializedName("updated_at")
    var updatedAt: Long,
    @SerializedName("post")
    var post: Post,
)
