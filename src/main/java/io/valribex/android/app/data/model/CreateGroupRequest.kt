package io.valribex.android.app.data.model

import json.JsonKey

/**
 * Same body as UpdateGroupRequest: the new group's fields under a top-level "group" key.
 */
data class CreateGroupRequest(
    @JsonKey("group")
    val group: UpdateGroupData
) {
    constructor(name: String) : this(UpdateGroupData(name))
}
