/*
 * Handles taps and long presses on photos in the picker grid. A tap forwards the photo's uri to
 * the owning view's listener. A long press starts a drag-and-drop that carries the uri as
 * plain-text clip data. It reads the bottom view's listener, adapter, recycler view and rotation
 * flag.
 */
package io.valribex.android.app.ui

import android.content.ClipData
import android.view.View
import androidx.core.view.ViewCompat
import io.valribex.android.R
import io.valribex.android.app.ixritra.selection.PhotosAdapter
import io.valribex.android.app.ixritra.selection.model.PhotoViewItem

class PhotoDragHandler(private val view: PhotosPickerBottomView) : PhotosAdapter.PhotoClickListener {
    override fun onPhotoClick(item: PhotoViewItem) {
        view.listener?.onPhotoSelected(item.uri)
    }

    override fun onPhotoLongClick(item: PhotoViewItem) {
        with(view) {
            // The drag does not start if the item has no bound view holder, for example when it is
            // scrolled off-screen or indexOf returns -1, or if that holder lacks a photo view.
            val shadowBuilder = binding.recyclerView
                .findViewHolderForAdapterPosition(photosAdapter.currentList.indexOf(item))
                ?.itemView?.findViewById<View>(R.id.photo)?.let {
                    View.DragShadowBuilder(it)
                } ?: return
            // The card rotation flag is passed along as the drag's local state
            ClipData.newPlainText("photo", item.uri).let {
                ViewCompat.startDragAndDrop(shadowBuilder.view, it, shadowBuilder,
                    cardRotated, 0)
            }
        }
    }
}
