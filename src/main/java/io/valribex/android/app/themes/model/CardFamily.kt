/*
 * Immutable value holding a card family's id, name, highlight flag and categories.
 */
package io.valribex.android.app.themes.model

data class CardFamily(val id: Int, val name: String, val highlighted: Boolean, val categories: List<CardCategory>)
