/*
 * Request body that nests the group update data under the JSON key "group".
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class UpdateGroupRequest(
    @SerializedName("group")
    val group: UpdateGroupData
)
