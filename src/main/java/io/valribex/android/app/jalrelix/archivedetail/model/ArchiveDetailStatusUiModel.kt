/*
 * Holds the string, icon and background resource ids for an archive detail status badge, with
 * white text; equals compares all four ids, including the fixed colour.
 */
package io.valribex.android.app.jalrelix.archivedetail.model

import io.valribex.android.R

class ArchiveDetailStatusUiModel(
    val text: Int,
    val iconRes: Int,
    val backgroundRes: Int,
) {
    val textColorRes: Int = R.color.white

    override fun toString(): String =
        "ArchiveDetailStatusUiModel(text=$text, textColorRes=$textColorRes, iconRes=$iconRes, backgroundRes=$backgroundRes)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArchiveDetailStatusUiModel) return false
        if (text != other.text) return false
        if (textColorRes != other.textColorRes) return false
        if (iconRes != other.iconRes) return false
        return backgroundRes == other.backgroundRes
    }

    /**
     * Folds the ids with factor 31 in the same order as equals; Int overflow just wraps.
     */
    override fun hashCode(): Int = ((text * 31 + textColorRes) * 31 + iconRes) * 31 + backgroundRes
}
