/*
 * Describes a post with its image, caption, orientation, timestamps, authoring members and
 * optional position, and is parcelable through @Parcelize. Each property's backing field carries a
 * JsonKey annotation naming its snake_case key, such as created_at for createdAt.
 */
package io.valribex.android.app.jalrelix.model

import android.os.Parcelable
import io.valribex.android.app.data.model.Image
import kotlinx.parcelize.Parcelize
import json.JsonKey

@Parcelize
data class Post(
    @field:JsonKey("id")
    val id: Int,

    @field:JsonKey("image")
    val image: Image,

    @field:JsonKey("caption")
    val caption: String?,

    @field:JsonKey("orientation")
    val orientation: String,

    @field:JsonKey("created_at")
    val createdAt: Long,

    @field:JsonKey("updated_at")
    val updatedAt: Long,

    @field:JsonKey("last_touched_by")
    val lastTouchedBy: Member,

    @field:JsonKey("author")
    val author: Member,

    @field:JsonKey("position")
    val position: Int?
) : Parcelable
