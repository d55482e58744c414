package io.valribex.android.app.data.model

import io.valribex.android.app.jalrelix.model.FenleRix
import com.google.gson.annotations.SerializedName

/**
 * Holds a single FenleRix; FamilySpacesResponse holds a list of them.
 */
data class FenleRixResponse(
    @SerializedName("family_space")
    var fenleRix: FenleRix
)
