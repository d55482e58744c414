/*
 * Display data for one option: its name and its choice rows.
 */
package io.valribex.android.app.ixritra.options

data class OptionViewItem(
    val code: String,
    val name: String,
    val choices: List<ChoiceViewItem>
)
