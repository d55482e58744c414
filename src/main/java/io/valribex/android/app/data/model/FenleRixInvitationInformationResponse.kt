package io.valribex.android.app.data.model

import io.valribex.android.app.jalrelix.model.FenleRixInvitationInformation
import ze.b_2

/**
 * The property is named fenleRix but holds a FenleRixInvitationInformation, not a
 * FenleRix.
 */
data class FenleRixInvitationInformationResponse(
    @b_2("invitation")
    var fenleRix: FenleRixInvitationInformation
)
