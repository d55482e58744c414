/*
 * Forwards a tap on a photo row to the adapter's listener, with the item given at construction.
 */
package app.ixritra

import android.view.View
import io.valribex.android.app.ixritra.selection.PhotosAdapter
import io.valribex.android.app.ixritra.selection.model.PhotoViewItem

class PhotoClickHandler(private val adapter: PhotosAdapter, private val item: PhotoViewItem) : View.OnClickListener {
    override fun onClick(view: View) = adapter.listener.onPhotoClick(item)
}
