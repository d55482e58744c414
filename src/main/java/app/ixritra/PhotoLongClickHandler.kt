/*
 * Forwards a long press on a photo row to the adapter's listener.
 */
package app.ixritra

import android.view.View
import io.valribex.android.app.ixritra.selection.PhotosAdapter
import io.valribex.android.app.ixritra.selection.model.PhotoViewItem

class PhotoLongClickHandler(private val adapter: PhotosAdapter, private val item: PhotoViewItem) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        adapter.listener.onPhotoLongClick(item)
        // Returning true consumes the press, so no ordinary click follows it.
        return true
    }
}
