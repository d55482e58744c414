/*
 * Shows pages in a RecyclerView, with each row holding two LayoutViews that are sized once when
 * the row is created. DiffUtil matches rows by page id and treats their contents as unchanged when
 * the items are equal. Binding hides an absent side and loads each present side's layout and
 * customizations with an Environment built at that moment. Tapping the left page calls onPrevious
 * and tapping the right page calls onNext.
 */
package io.valribex.android.app.ui.views.product

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.iguane.views.LayoutView
import kotlinx.android.synthetic.main.item_product_page.view.*
import java.util.Date

class ProductViewAdapter(
    private val size: Size,
    private val listener: OnSkipListener
) : ListAdapter<PageViewItem, ProductViewAdapter.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PageViewItem>() {
            override fun areItemsTheSame(oldItem: PageViewItem, newItem: PageViewItem): Boolean {
                // A matching id marks the same row, so DiffUtil updates that row instead of
                // removing and reinserting it.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: PageViewItem, newItem: PageViewItem): Boolean {
                // Each side's equality ignores its own id, so a change in only that id is treated
                // as unchanged and does not rebind the row.
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.item_product_page, parent, false)
            .also { v ->
                v.left_page.initPage()
                v.right_page.initPage()
            }
            .let { ViewHolder(it) }
    }

    private fun LayoutView.initPage() {
        // Runs once per created view, so every page uses the adapter's single size.
        init(size)
        // Fixed camera distance
        cameraDistance = -20000f
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(viewItem: PageViewItem) = with(itemView) {
            // INVISIBLE keeps the empty side's space, so the other page stays where it is.
            itemView.left_page.visibility = if (viewItem.left == null) View.INVISIBLE else View.VISIBLE
            itemView.right_page.visibility = if (viewItem.right == null) View.INVISIBLE else View.VISIBLE

            // An absent side is not rebound, so a recycled holder keeps its old content, hidden by
            // the visibility set above.
            viewItem.left?.let { itemView.left_page.bind(it) }
            viewItem.right?.let { itemView.right_page.bind(it) }

            itemView.left_page.setOnClickListener { listener.onPrevious() }
            itemView.right_page.setOnClickListener { listener.onNext() }
        }

        private fun LayoutView.bind(viewItem: LayoutViewItem) {
            layout = viewItem.layout
            useCustomizations(
                viewItem.customizations,
                Environment.fromCustomizations(
                    customizations = viewItem.customizations,
                    language = null,
                    date = Date(),
                    layout = viewItem.layout
                ),
                viewItem.id - 1,
                viewItem.skin
            )
        }
    }

    interface OnSkipListener {
        fun onNext()
        fun onPrevious()
    }
}
