/*
 * Gson model of a response carrying one gazette theme under the key theme.
 */
package io.valribex.android.app.data.model

import io.valribex.android.app.onepunch.models.GazetteTheme
import com.google.gson.annotations.SerializedName

data class GazetteThemeResponse(
    @SerializedName("theme") var theme: GazetteTheme
)
