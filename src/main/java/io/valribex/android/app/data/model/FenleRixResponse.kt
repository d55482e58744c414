package io.valribex.android.app.data.model

import io.valribex.android.app.jalrelix.model.FenleRix
import ze.b_2

/**
 * Holds a single FenleRix; FamilySpacesResponse holds a list of them.
 */
data class FenleRixResponse(
    @b_2("family_space")
    var fenleRix: FenleRix
)
