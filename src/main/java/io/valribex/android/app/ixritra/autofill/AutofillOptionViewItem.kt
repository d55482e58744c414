/*
 * One option row: a title, an optional description, and the int list returned when the row is
 * chosen.
 */
package io.valribex.android.app.ixritra.autofill

data class AutofillOptionViewItem(
    val title: String,
    val description: String?,
    val option: List<Int>
)
