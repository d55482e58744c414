/*
 * Holds an option's code, name and list of choice display items.
 */
package io.valribex.android.app.ixritra.options.model

data class OptionViewItem(
    val code: String,
    val name: String,
    val choices: List<ChoiceViewItem>
)
