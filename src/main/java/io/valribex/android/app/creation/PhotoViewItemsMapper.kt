/*
 * Turns each string in a list into a PhotoViewItem, keeping the order, as an androidx Function.
 */
package io.valribex.android.app.creation

import androidx.arch.core.util.Function
import io.valribex.android.app.ixritra.selection.PhotoViewItem

class PhotoViewItemsMapper : Function<List<String>, List<PhotoViewItem>> {

    override fun apply(o: List<String>): List<PhotoViewItem> {
        return o.map { PhotoViewItem(it) }
    }

}
