/*
 * Wraps the card theme layouts that Gson reads from the JSON array "layouts".
 */
package io.valribex.android.app.data.model

import io.valribex.android.app.data.themes.model.CardThemeLayout

import com.google.gson.annotations.SerializedName

data class ThemeLayoutsResponse(
    @SerializedName("layouts")
    val layouts: List<CardThemeLayout>
)
