/*
 * This single-method callback receives a selected CardTheme.
 */
package io.valribex.android.app.iguane

import io.valribex.android.app.data.themes.CardTheme

interface OnThemeSelectedListener {

    fun onThemeSelected(theme: CardTheme)

}
