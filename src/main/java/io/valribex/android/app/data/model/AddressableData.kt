/*
 * Carries a name, optional birthdate, address and group ids; birthday maps to JSON key birthdate.
 */
package io.valribex.android.app.data.model

import json.JsonKey

data class AddressableData(
    @JsonKey("name") val name: String,
    @JsonKey("birthdate") val birthday: String?,
    @JsonKey("address") val address: Address,
    @JsonKey("group_ids") val groupIds: List<Int>
)
