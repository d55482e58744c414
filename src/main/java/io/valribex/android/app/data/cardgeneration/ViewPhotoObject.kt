/*
 * Pairs a photo URI string with its library image state.
 */
package io.valribex.android.app.data.cardgeneration

import io.valribex.android.app.managers.card.LibraryImageState

data class ViewPhotoObject(
    val uri: String,
    val state: LibraryImageState
)
