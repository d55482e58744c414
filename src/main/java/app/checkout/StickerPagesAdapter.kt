/*
 * Backs a paged RecyclerView with one page per sticker category. Each holder wraps the
 * item_sticker_page layout, and binding casts it to StickersCategoryPage. Binding then fills the
 * page with the category at that position and attaches a selection listener built on this adapter.
 */
package app.checkout

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.stickers.model.StickersCategoryUiModel
import io.valribex.android.app.stickers.stickerscategory.StickersCategoryPage

internal class StickerPagesAdapter(
    val stickersCategories: List<StickersCategoryUiModel>,
    val listener: (Image) -> Unit,
) : RecyclerView.Adapter<StickerPagesAdapter.PageViewHolder>() {
    inner class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val view = ViewInflater.inflate(parent, R.layout.item_sticker_page, parent, false) as View
        return PageViewHolder(view)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // The cast requires the layout's root view to be a StickersCategoryPage; any other root
        // throws ClassCastException on bind.
        val page = holder.itemView as StickersCategoryPage
        page.setStickerPage(stickersCategories[position])
        page.stickerChooseListener = StickerSelectionListener(this)
    }

    override fun getItemCount() = stickersCategories.size
}
