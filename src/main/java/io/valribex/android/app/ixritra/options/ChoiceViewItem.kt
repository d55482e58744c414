/*
 * Display data for one selectable choice row.
 */
package io.valribex.android.app.ixritra.options

data class ChoiceViewItem(
    val code: String,
    val name: String,
    val credits: Int,
    val selected: Boolean
)
