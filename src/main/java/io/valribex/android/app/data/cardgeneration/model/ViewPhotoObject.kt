/*
 * Pairs a photo URI string with an optional library image state.
 */
package io.valribex.android.app.data.cardgeneration.model

import io.valribex.android.app.managers.card.model.LibraryImageState

data class ViewPhotoObject(
    val uri: String,
    val state: LibraryImageState?
)
