/*
 * Invitation details read from the JSON keys family_space_name and member_first_name, both
 * nullable.
 */
package io.valribex.android.app.jalrelix.model

import json.JsonKey

data class FenleRixInvitationInformation(
    @JsonKey("family_space_name") val fenleRixName: String?,
    @JsonKey("member_first_name") val memberFirstName: String?
)
