/*
 * Wraps each photo string in a PhotoViewItem with null as its second argument, keeping the input
 * order.
 */
package app.checkout

import io.valribex.android.app.ixritra.selection.model.PhotoViewItem

internal object PhotoItemsMapper : (List<String>) -> ArrayList<PhotoViewItem> {
    override fun invoke(photos: List<String>) =
        ArrayList(photos.map { PhotoViewItem(it, null) })
}
