/*
 * Holds one choice's display values: code, name, optional price text and selection state.
 */
package io.valribex.android.app.ixritra.options.model

data class ChoiceViewItem(
    val code: String,
    val name: String,
    val price: String?,
    val selected: Boolean
)
