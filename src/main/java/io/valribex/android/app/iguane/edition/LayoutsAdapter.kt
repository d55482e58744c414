/*
 * Shows layout choices as cover images, each fitted to the aspect ratio from size. A border marks
 * the layout whose id equals selectedLayoutId. Items arrive through submitList and are compared by
 * DIFF_CALLBACK. A tap only calls the listener lambda and does not change the selection. The
 * selection changes only through setSelectedLayout, which rebinds just the old and new rows.
 */
package io.valribex.android.app.iguane.edition

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.valribex.android.R
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.utils.setConstraintRatio

/**
 * layoutRes picks the item layout. It must contain a layout_cover ImageView and a root
 * ConstraintLayout, because bind looks both up.
 */
class LayoutsAdapter(
    @LayoutRes private val layoutRes: Int,
    private var selectedLayoutId: Int? = null,
    private var size: Size,
    private val listener: (Layout) -> Unit
) : ListAdapter<Layout, LayoutsAdapter.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    fun setSelectedLayout(layoutId: Int?) {
        // The old position has to be found before selectedLayoutId changes. For example, with id 3
        // at position 0 and new id 7 at position 2, rows 0 and 2 are rebound and all others are
        // left alone.
        val prevSelected = getSelectedPosition()
        if (prevSelected != null) notifyItemChanged(prevSelected)
        selectedLayoutId = layoutId
        val newSelected = getSelectedPosition()
        if (newSelected != null) notifyItemChanged(newSelected)
    }

    private fun getSelectedPosition(): Int? {

        // indexOfFirst returns -1 when no layout in currentList has the id, including when the id
        // is null; that becomes null so no row is notified.
        return currentList.indexOfFirst { it.id == selectedLayoutId }
            .takeUnless { it == -1 }
    }

    inner class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(
            layout: Layout
        ): Unit = with(itemView) {

            // The blueAccent color fills the cover while the image loads; Glide's into replaces
            // any earlier request on this recycled view.
            Glide.with(context).load(layout.cover.standardUrl)
                .apply(RequestOptions().placeholder(ColorDrawable(ContextCompat.getColor(
                    context,
                    R.color.blueAccent
                ))))
                .into(findViewById<ImageView>(R.id.layout_cover))

            setConstraintRatio(findViewById<ImageView>(R.id.layout_cover), findViewById<ConstraintLayout>(R.id.root), size.ratio())

            // The background is set on every bind, so a recycled row never keeps the selected
            // border from an earlier item.
            background = ContextCompat.getDrawable(
                context,
                if (selectedLayoutId == layout.id) {
                    R.drawable.border_selected_layout
                } else {
                    R.drawable.border_card
                }
            )

            setOnClickListener {
                listener.invoke(layout)
            }
        }
    }

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Layout> () {
            override fun areItemsTheSame(oldItem: Layout, newItem: Layout): Boolean {
                // Rows are identified by id, while data class equality decides whether a matched
                // row must be rebound.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Layout, newItem: Layout): Boolean {
                return oldItem == newItem
            }
        }
    }

}
