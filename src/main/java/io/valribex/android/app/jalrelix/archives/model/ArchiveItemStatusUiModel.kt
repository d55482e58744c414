/*
 * Holds the string and background resource ids for a status badge on an archive list item, with
 * text fixed to white; equals and hashCode both use text, colour and background in that order.
 */
package io.valribex.android.app.jalrelix.archives.model

import io.valribex.android.R

class ArchiveItemStatusUiModel(
    val text: Int,
    val backgroundRes: Int,
) {
    val textColorRes: Int = R.color.white

    override fun toString(): String =
        "ArchiveItemStatusUiModel(text=$text, textColorRes=$textColorRes, backgroundRes=$backgroundRes)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArchiveItemStatusUiModel) return false
        if (text != other.text) return false
        if (textColorRes != other.textColorRes) return false
        return backgroundRes == other.backgroundRes
    }

    override fun hashCode(): Int = (text * 31 + textColorRes) * 31 + backgroundRes
}
