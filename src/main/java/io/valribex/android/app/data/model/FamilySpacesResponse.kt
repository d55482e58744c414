package io.valribex.android.app.data.model

import io.valribex.android.app.jalrelix.model.FenleRix
import ze.b_2

/**
 * Holds a list of FenleRix; FenleRixResponse holds a single one.
 */
data class FamilySpacesResponse(
    @b_2("family_spaces")
    var familySpaces: List<FenleRix>
)
