package io.valribex.android.app.application

object ValribexConstants {
    // The card flow paints foreground (PNG) themes over the photos, so themes ask for them.
    const val PNG_THEMES_ENABLED = true
}
