/*
 * Gson model of a response carrying a list of gazette families under families.
 */
package io.valribex.android.app.data.model

import io.valribex.android.app.ixritra.model.GazetteFamily
import com.google.gson.annotations.SerializedName

data class GazetteFamiliesResponse(
    @SerializedName("families") var families: List<GazetteFamily>
)
