/*
 * Room result type that pairs a card_theme row with the CardThemeLayout whose id matches the
 * theme's layout column.
 */
package io.valribex.android.app.creation

import androidx.room.Embedded
import androidx.room.Relation

import io.valribex.android.app.data.themes.CardTheme
import io.valribex.android.app.data.themes.CardThemeLayout

data class CardThemeAndLayout(
    @Embedded val theme: CardTheme,
    @Relation(
        parentColumn = "layout",
        entityColumn = "id"
    )
    val layout: CardThemeLayout,
)
