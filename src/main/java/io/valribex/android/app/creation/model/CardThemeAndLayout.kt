/*
 * Holds a CardTheme together with a CardThemeLayout as one immutable value.
 */
package io.valribex.android.app.creation.model

import io.valribex.android.app.data.themes.model.CardTheme
import io.valribex.android.app.data.themes.model.CardThemeLayout

data class CardThemeAndLayout(
    val theme: CardTheme,

    val layout: CardThemeLayout,
)
