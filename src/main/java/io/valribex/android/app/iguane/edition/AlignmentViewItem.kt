/*
 * One alignment row: identifying code, icon resource, selection flag, alignment value.
 */
package io.valribex.android.app.iguane.edition

import io.valribex.android.app.iguane.models.TextInput

data class AlignmentViewItem(
    val code: String,
    val icon: Int,
    val selected: Boolean,
    val alignment: TextInput.IAlignment
)
