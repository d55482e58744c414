/*
 * Wraps the list of CardTheme objects held under the "themes" key.
 */
package io.valribex.android.app.data.model

import io.valribex.android.app.data.themes.model.CardTheme
import json.JsonKey

data class CardThemesResponse(
    @JsonKey("themes")
    var themes: List<CardTheme>
)
