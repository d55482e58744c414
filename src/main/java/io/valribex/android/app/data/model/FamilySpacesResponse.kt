package io.valribex.android.app.data.model

import io.valribex.android.app.jalrelix.model.FenleRix
import com.google.gson.annotations.SerializedName

/**
 * Holds a list of FenleRix; FenleRixResponse holds a single one.
 */
data class FamilySpacesResponse(
    @SerializedName("family_spaces")
    var familySpaces: List<FenleRix>
)
