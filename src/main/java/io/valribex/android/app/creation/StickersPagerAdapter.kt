/*
 * Shows sticker sets as pages in a RecyclerView, one StickersPage per set, and passes the resource
 * id of a tapped sticker to the listener.
 */
package io.valribex.android.app.creation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R
import io.valribex.android.app.adapter.customize.StickersAdapter
import io.valribex.android.app.managers.StickersManager
import io.valribex.android.app.ui.views.customize.StickersPage

class StickersPagerAdapter(
    private val pages: List<StickersManager.Page>,
    internal val listener: (Int) -> Unit
) : RecyclerView.Adapter<StickersPagerAdapter.ViewHolder>() {

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent is passed so layout params apply, with attachToRoot false because
        // RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sticker_page, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(pages[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Casts the item view to StickersPage, so the root of item_sticker_page must be one.
         */
        fun bind(page: StickersManager.Page) {
            (itemView as StickersPage).apply {
                stickerPage = page
                // A fresh listener and page are set on every bind, so a recycled view shows the
                // bound set and still reports to this adapter's listener.
                stickerChooseListener = object : StickersAdapter.OnStickerChooseListener {
                    override fun onStickerSelected(stickerRes: Int) {
                        listener.invoke(stickerRes)
                    }
                }
            }
        }
    }
}
