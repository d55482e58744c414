/*
 * Handles a tap on a page's delete control by hiding that control in the holder, then reporting
 * the item's id to the adapter's pageListener.
 */
package app.ixritra.ui

import android.view.View
import androidx.core.view.isGone
import io.valribex.android.app.ixritra.model.DoublePageViewItem

class PageDeleteClickListener(
    private val holder: IxritraPagesAdapter.PageViewHolder,
    private val adapter: IxritraPagesAdapter,
    private val item: DoublePageViewItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.binding.deletePage.isGone = true
        adapter.pageListener.onPageDeleted(item.id)
    }
}
