package io.valribex.android.app.ixritra.selection

import io.valribex.android.app.ixritra.selection.model.PhotoViewItem

class SelectionListener(private val activity: PhotosSelectionActivity) : 
    PhotosAdapter.PhotoClickListener {

    /**
     * Called when the user clicks on a photo.
     *
     * @param item The [PhotoViewItem] that was clicked.
     */
    override fun onPhotoClick(item: PhotoViewItem) {
        activity.viewModel.toggleSelection(item)
    }

    /**
     * Called when the user performs a long click on a photo.
     *
     * @param item The [PhotoViewItem] that was long-clicked.
     */
    override fun onPhotoLongClick(item: PhotoViewItem) {
        // A long click toggles exactly like a normal click, so both gestures stay in sync.
        activity.viewModel.toggleSelection(item)
    }
}
