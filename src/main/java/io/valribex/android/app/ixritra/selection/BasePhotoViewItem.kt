/*
 * Sealed root shared by photo items and the single PickPhoto object.
 */
package io.valribex.android.app.ixritra.selection

sealed class BasePhotoViewItem {
    object PickPhoto: BasePhotoViewItem()
}
