/*
 * A group's name under "name"; CreateGroupRequest wraps it under "group".
 */
package io.valribex.android.app.data.model

import json.JsonKey

data class UpdateGroupData(
    @JsonKey("name")
    val name: String
)
