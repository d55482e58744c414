/*
 * Reveals a page's delete control on a long press, but only for items whose id exceeds the page's
 * pageCount.
 */
package app.ixritra.ui

import android.view.View
import androidx.core.view.isVisible
import io.valribex.android.app.ixritra.model.DoublePageViewItem

class PageLongClickListener2(
    private val holder: IxritraPagesAdapter.PageViewHolder,
    private val adapter: IxritraPagesAdapter,
    private val item: DoublePageViewItem
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // Returning false leaves the long press unconsumed; with pageCount 4, id 4 returns false
        // while id 5 shows the delete control.
        return if (item.id > adapter.page.pageInfo.pageCount) {
            holder.binding.deletePage.isVisible = true
            true
        } else false
    }
}
