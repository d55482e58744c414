/*
 * A RecyclerView adapter for a list made of a header row with an optional gazette themes button,
 * rows that each show two pages side by side, and a footer for adding a page. The ListAdapter
 * diffs each submitted list with diffCallback. Each item's subclass picks its view type.
 * onCreateViewHolder sets up each type once, and onBindViewHolder then refreshes only the
 * double-page rows. Taps and long presses go to PageListener. Component presses and customization
 * changes go to listener objects built from the adapter and the page index.
 */
package app.ixritra.ui

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.geometry.setViewConstraintValue
import app.ixritra.ui2.ComponentActionsListener
import binding.RowFirstPageBinding
import binding.TwoLayoutViewBinding
import binding.ViewAddPageFooterBinding
import io.valribex.android.R
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.views.LayoutView
import io.valribex.android.app.onepunch.models.Product
import io.valribex.android.app.ixritra.model.DoublePageViewItem
import io.valribex.android.app.ixritra.model.PageViewItem
import io.valribex.android.app.ixritra.model.IxritraPageViewItem
import java.util.Date
import kotlin.math.roundToInt

/**
 * page supplies the size and credit cost shared by every row, and showGazetteButton is read only
 * when a header holder is created.
 */
class IxritraPagesAdapter(
    val page: Product.Page,
    val showGazetteButton: Boolean,
    val componentPressedListener: ComponentActionsListener,
    val pageListener: PageListener
) : ListAdapter<IxritraPageViewItem, RecyclerView.ViewHolder>(diffCallback) {

    interface PageListener {
        fun onGazetteThemesClicked()
        fun onAddPageClicked()
        fun onPageSelected(index: Int)
        fun onPageLongPressed(index: Int)
    }

    // View types: 1 = header, 2 = double page, 3 = add-page footer
    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so these three cases must cover every IxritraPageViewItem.
        return when (getItem(position)) {
            is IxritraPageViewItem.Header -> 1
            is DoublePageViewItem -> 2
            is IxritraPageViewItem.AddPageFooter -> 3
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val binding = RowFirstPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                // Visibility is set here at creation rather than in onBindViewHolder, because
                // header holders are never rebound.
                binding.gazetteThemesButton.visibility =
                    if (showGazetteButton) View.VISIBLE else View.GONE
                binding.gazetteThemesButton.setOnClickListener {
                    pageListener.onGazetteThemesClicked()
                }

                GenericViewHolder(binding)
            }
            3 -> {
                val binding = ViewAddPageFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                // Ratio of a double page
                binding.dummyHeight.setViewConstraintValue(binding.root, page.size.widthOverHeight() * 2)

                binding.addPageDesc.text = Html.fromHtml(
                    binding.root.context.getString(
                        R.string.add_double_page,
                        binding.root.context.resources.getQuantityString(
                            R.plurals.x_credits,
                            (page.credits * 2).roundToInt(),
                            (page.credits * 2).roundToInt()
                        )
                    )
                )

                binding.root.setOnClickListener {
                    pageListener.onAddPageClicked()
                }

                GenericViewHolder(binding)
            }
            else -> {
                // The else branch takes view type 2 and any other value.
                val binding = TwoLayoutViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                binding.leftLayoutView.mode = LayoutView.Mode.IXRITRA_CREATION
                binding.leftLayoutView.size = page.size
                binding.rightLayoutView.mode = LayoutView.Mode.IXRITRA_CREATION
                binding.rightLayoutView.size = page.size

                PageViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and footer holders are fully set up when created, so only double-page rows need
        // binding.
        if (holder is PageViewHolder) {
            // This cast holds because only DoublePageViewItem maps to the view type that creates
            // PageViewHolder.
            val viewItem = getItem(position)!!
            viewItem as DoublePageViewItem
            // The row id numbers its left page and id + 1 its right page, so a row with id 4 binds
            // pages 4 and 5.
            holder.bindPage(
                holder.binding.leftLayoutView,
                holder.binding.textView,
                viewItem.first,
                viewItem.id
            )
            holder.bindPage(
                holder.binding.rightLayoutView,
                holder.binding.secondTextView,
                viewItem.second,
                viewItem.id + 1
            )

            for (v in listOf(holder.binding.leftLayoutView, holder.binding.rightLayoutView)) {
                v.setOnLongClickListener {
                    // adapterPosition is read at press time, so a row that moved after binding
                    // reports its current row position, not a page index.
                    pageListener.onPageLongPressed(holder.adapterPosition)
                    true
                }
            }

            // The image is hidden on every bind, although its click listener is still attached.
            holder.binding.imageView.visibility = View.GONE
            holder.binding.imageView.setOnClickListener {
                pageListener.onPageLongPressed(holder.adapterPosition)
            }
        }
    }

    inner class PageViewHolder(val binding: TwoLayoutViewBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
        fun bindPage(pageLayoutView: LayoutView, nameView: TextView, pageViewItem: PageViewItem, index: Int) {
            pageLayoutView.setLayout(pageViewItem.layoutViewItem.layout)
            // renderCustomizations takes index - 1, so page 4 is rendered with 3.
            pageLayoutView.renderCustomizations(
                pageViewItem.layoutViewItem.customizations,
                Environment.create(
                    pageViewItem.layoutViewItem.customizations,
                    null,
                    Date(),
                    pageViewItem.layoutViewItem.layout
                ),
                index - 1,
                pageViewItem.layoutViewItem.skin
            )

            // Component presses are only handled on the selected page, and other pages get a null
            // listener.
            pageLayoutView.onComponentPressedListener = if (pageViewItem.selected) {
                ComponentClickListener(this@IxritraPagesAdapter, index)
            } else {
                null
            }
            pageLayoutView.onCustomizationSetListener = CustomizationChangeListener(this@IxritraPagesAdapter, index)
            pageLayoutView.onComponentLongPressedListener = PageViewListener(this@IxritraPagesAdapter, index, pageViewItem)
            pageLayoutView.background = ContextCompat.getDrawable(
                pageLayoutView.context,
                if (pageViewItem.selected) {
                    R.drawable.border_selected_layout
                } else {
                    R.drawable.border_card
                }
            )
            // A tap reports the id-based page index, unlike the long presses above, which report
            // the row's adapter position.
            pageLayoutView.setOnClickListener {
                pageListener.onPageSelected(index)
            }
            nameView.text = pageViewItem.description
        }
    }

    class GenericViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<IxritraPageViewItem>() {
            // Rows keep their identity by id alone.
            override fun areItemsTheSame(oldItem: IxritraPageViewItem, newItem: IxritraPageViewItem) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: IxritraPageViewItem, newItem: IxritraPageViewItem): Boolean {

                // Only double pages compare contents, using equals on both pages, so a header or
                // footer with a matching id always counts as unchanged and is never redrawn.
                if (oldItem is DoublePageViewItem && newItem is DoublePageViewItem) {
                    if (oldItem.first != newItem.first) return false
                    if (oldItem.second != newItem.second) return false
                }

                return true
            }
        }
    }
}
