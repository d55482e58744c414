package io.valribex.android.app.ixritra.selection.model

/** A gallery photo; index is its 1-based selection order, null when not selected. */
data class PhotoViewItem(val uri: String, val index: Int? = null)
