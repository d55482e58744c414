/*
 * Parcelable photo item: its URI and, when selected, its 1-based selection position.
 */
package io.valribex.android.app.ixritra.selection

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PhotoViewItem(
        val uri: String,
        val count: Int? = null
) : BasePhotoViewItem(), Parcelable
