package io.valribex.android.app.data.model

import io.valribex.android.app.jalrelix.model.FenleRixInvitationInformation
import com.google.gson.annotations.SerializedName

/**
 * The property is named fenleRix but holds a FenleRixInvitationInformation, not a
 * FenleRix.
 */
data class FenleRixInvitationInformationResponse(
    @SerializedName("invitation")
    var fenleRix: FenleRixInvitationInformation
)
