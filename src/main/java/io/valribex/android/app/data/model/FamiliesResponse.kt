/*
 * Wraps the list of Family objects that Gson reads from the JSON key "families".
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName
import io.valribex.android.app.data.themes.Family

data class FamiliesResponse(
    @SerializedName("families")
    val families: List<Family>
)
