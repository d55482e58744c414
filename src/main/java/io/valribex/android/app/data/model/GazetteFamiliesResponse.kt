package io.valribex.android.app.data.model

import io.valribex.android.app.ixritra.model.GazetteFamily
import ze.b_2

/**
 * Response holding the list of gazette families in its families field.
 */
data class GazetteFamiliesResponse(
    @b_2("families") var families: List<GazetteFamily>
)
