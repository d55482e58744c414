/*
 * Both fields default to null, so a caller can set either one alone; themeId is sent as
 * next_gazette_theme_id.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class UpdateFenleRixData(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("next_gazette_theme_id")
    val themeId: Int? = null,
)
