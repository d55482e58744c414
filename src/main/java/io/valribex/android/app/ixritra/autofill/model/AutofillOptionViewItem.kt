/*
 * Display row for one autofill choice: a title, an optional description and an integer option
 * list.
 */
package io.valribex.android.app.ixritra.autofill.model

data class AutofillOptionViewItem(val title: String, val description: String?, val option: List<Int>)
