/*
 * Displays a list of two-page spreads in a RecyclerView-backed pager, where each item holds an
 * optional left page and an optional right page. Submitted lists are matched by id and then
 * compared by equality, so only the spreads that changed are rebound. Tapping the left page asks
 * the listener to go back, and tapping the right page asks it to go forward.
 */
package io.valribex.android.app.ui.views.product

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.ProductPageBinding
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.iguane.views.LayoutView
import java.util.Date

class ProductPagerAdapter(
    private val size: Size,
    private val listener: PageNavigationListener
) : ListAdapter<PageViewItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PageViewHolder
        val item = getItem(position)
        // INVISIBLE rather than GONE keeps the missing page's slot, so a lone page stays on its
        // own side of the spread.
        holder.binding.leftPage.isInvisible = item.left == null
        holder.binding.rightPage.isInvisible = item.right == null
        val left = item.left
        if (left != null) bindPage(left, holder.binding.leftPage)
        val right = item.right
        if (right != null) bindPage(right, holder.binding.rightPage)

        // The side that was tapped decides the direction, not the item being shown; bounds checks
        // are left to the listener.
        holder.binding.leftPage.setOnClickListener {
            listener.onPrevious()
        }

        holder.binding.rightPage.setOnClickListener {
            listener.onNext()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Size is applied once at creation because every page in this adapter shares it, so
        // bindPage only has to swap the layout and the customizations.
        val binding = ProductPageBinding.inflate(LayoutInflater.from(parent.context), parent)
        binding.leftPage.apply {
            size = this@ProductPagerAdapter.size
            cameraDistance = -20000f
        }
        binding.rightPage.apply {
            size = this@ProductPagerAdapter.size
            cameraDistance = -20000f
        }
        return PageViewHolder(binding)
    }

    interface PageNavigationListener {
        fun onNext()
        fun onPrevious()
    }

    inner class PageViewHolder(
        val binding: ProductPageBinding
    ): RecyclerView.ViewHolder(binding.root) {
    }

    companion object {

        /**
         * Sets the layout first, then renders the spread's customizations against an Environment
         * built from those customizations, the current time and the layout, passing the spread's
         * skin and one less than its id.
         */
        private fun bindPage(spread: LayoutViewItem, page: LayoutView) {
            page.setLayout(spread.layout)
            spread.layout.apply {
                val customizations = spread.customizations
                page.renderCustomizations(
                    customizations,
                    Environment.create(customizations, null, Date(), spread.layout),
                    spread.id - 1,
                    spread.skin
                )
            }
        }

        private val DIFF_CALLBACK = ProductDiffCallback()
    }


    class ProductDiffCallback : DiffUtil.ItemCallback<PageViewItem>() {
        override fun areItemsTheSame(
            oldItem: PageViewItem,
            newItem: PageViewItem
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: PageViewItem,
            newItem: PageViewItem
        ): Boolean = oldItem == newItem
    }

}
