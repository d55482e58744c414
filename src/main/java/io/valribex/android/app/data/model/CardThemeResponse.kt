/*
 * Wraps a single CardTheme held under the "theme" key.
 */
package io.valribex.android.app.data.model

import io.valribex.android.app.data.themes.model.CardTheme
import json.JsonKey

data class CardThemeResponse(
    @JsonKey("theme")
    var theme: CardTheme
)
