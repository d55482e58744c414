/*
 * Shows a scrolling list with a header, a row for each double page and an add-page footer,
 * choosing the view type from each item's subtype. Header and footer views are filled in and wired
 * up once, when they are created, and are never bound again. Each double-page row holds two
 * LayoutViews that are sized once from the format page and then bound from the item on every bind.
 * Page events go to the component listener, keyed by page position. Adding, deleting, selecting
 * and theme clicks go to PageInteractionListener.
 */
package io.valribex.android.app.ixritra

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.views.LayoutView
import io.valribex.android.app.onepunch.models.Format
import io.valribex.android.app.ui.views.CardView
import io.valribex.android.app.utils.setConstraintRatio
import java.util.Date
import kotlin.math.roundToInt

class PagesAdapter(
    private val page: Format.Page,
    private val showGazetteThemesButton: Boolean,
    private val componentPressedListener: CardView.ComponentPressedListener,
    private val pageListener: PageInteractionListener
) : ListAdapter<IxritraPageViewItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object {
        private const val HEADER_TYPE = 1
        private const val PAGE_TYPE = 2
        private const val FOOTER_TYPE = 3

        /**
         * Items match by id. Contents are compared only for double pages. Any other pair,
         * including a header next to a footer with the same id, counts as unchanged and is never
         * rebound.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<IxritraPageViewItem>() {
            override fun areItemsTheSame(
                oldItem: IxritraPageViewItem,
                newItem: IxritraPageViewItem
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: IxritraPageViewItem,
                newItem: IxritraPageViewItem
            ): Boolean {
                return if (oldItem is DoublePageViewItem && newItem is DoublePageViewItem) {
                    arePagesEqual(oldItem.first, newItem.first) &&
                    arePagesEqual(oldItem.second, newItem.second)
                } else {
                    true
                }
            }

            private fun arePagesEqual(oldItem: PageViewItem, newItem: PageViewItem): Boolean {
                // Relies on PageViewItem's own equality, so a change in selection, layout or
                // description counts only if equals sees it.
                return oldItem == newItem
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With no else branch, this compiles only while these three cases cover every
        // IxritraPageViewItem subtype.
        return when (getItem(position)) {
            is IxritraPageViewItem.Header -> HEADER_TYPE
            is IxritraPageViewItem.AddPageFooter -> FOOTER_TYPE
            is DoublePageViewItem -> PAGE_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The else branch takes PAGE_TYPE and any other value.
        return when (viewType) {
            HEADER_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_ixritra_creation_header, parent, false) as ConstraintLayout
                // Visibility and click handling are set here only, because header holders are not
                // rebound.
                view.findViewById<Button>(R.id.gazette_themes_button)
                    .visibility = if (showGazetteThemesButton) View.VISIBLE else View.GONE
                view.findViewById<Button>(R.id.gazette_themes_button)
                    .setOnClickListener { pageListener.onGazetteThemesClicked() }
                StaticViewHolder(view)
            }
            FOOTER_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_add_page_footer, parent, false) as ConstraintLayout
                // Passes twice the single-page ratio, since the footer stands for a double page.
                view.findViewById<View>(R.id.dummy_height).setConstraintRatio(
                    view,
                    2 * page.size.ratio()
                )
                // A double page costs twice the per-page credits, rounded to the nearest integer.
                // For example, 1.25 credits per page gives 2.5, which rounds to 3. The same count
                // also picks the plural form.
                val credits = (page.credits * 2).roundToInt()
                view.findViewById<TextView>(R.id.add_page_desc).text =
                    Html.fromHtml(
                        view.context.getString(
                            R.string.add_double_page,
                            view.context.resources.getQuantityString(
                                R.plurals.x_credits,
                                credits,
                                credits
                            )
                        )
                    )
                view.setOnClickListener { pageListener.onDoublePageAdded() }

                StaticViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_pages, parent, false)
                // Mode and size are set once per created row, so binding only changes layout and
                // customizations.
                view.findViewById<LayoutView>(R.id.first_page).initPage()
                view.findViewById<LayoutView>(R.id.second_page).initPage()
                ViewHolder(view)
            }
        }
    }

    /**
     * Header and footer holders are skipped because their content was set when they were created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.bind(getItem(position) as DoublePageViewItem)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: DoublePageViewItem) {
            itemView.run {
                val firstPage = findViewById<LayoutView>(R.id.first_page)
                val firstPageName = findViewById<TextView>(R.id.first_page_name)
                // The first page's position is the item's id and the second page's is id + 1. For
                // example, id 5 covers pages 5 and 6.
                setUpPage(firstPage, firstPageName, item.first, item.id)
                val secondPage = findViewById<LayoutView>(R.id.second_page)
                val secondPageName = findViewById<TextView>(R.id.second_page_name)
                setUpPage(secondPage, secondPageName, item.second, item.id + 1)
                listOf(
                    findViewById<LayoutView>(R.id.first_page),
                    findViewById<LayoutView>(R.id.second_page)
                ).forEach { view ->
                    // Deleting is only offered above the format's minimum page quantity
                    view.setOnLongClickListener {
                        // Returning false when the delete is refused leaves the long press
                        // unconsumed. With a minimum of 4, id 5 shows the icon but id 4 does not.
                        if (item.id > page.quantity.min) {
                            findViewById<ImageView>(R.id.delete_page).visibility =
                                View.VISIBLE
                            true
                        } else false
                    }
                }
                // Rows are recycled, so the delete icon is hidden on every bind to avoid showing
                // one left over from another item.
                findViewById<ImageView>(R.id.delete_page).visibility = View.GONE
                findViewById<ImageView>(R.id.delete_page).setOnClickListener {
                    findViewById<ImageView>(R.id.delete_page).visibility = View.GONE
                    // Deletion is reported by the row's id, which is the first page's position,
                    // not by the adapter position.
                    pageListener.onDoublePageDeleted(item.id)
                }
            }
        }

        /**
         * Binds one page view. The position passed in is the index reported by all of its
         * listeners.
         */
        private fun setUpPage(
            layoutView: LayoutView,
            description: TextView,
            item: PageViewItem,
            position: Int
        ) {
            layoutView.layout = item.layoutViewItem.layout
            // The differentiator is one less than the position, so page 5 passes 4.
            layoutView.useCustomizations(
                item.layoutViewItem.customizations,
                Environment.fromCustomizations(
                    item.layoutViewItem.customizations,
                    null,
                    currentDate = Date(),
                    layout = item.layoutViewItem.layout
                ),
                differentiator = position - 1,
                skin = item.layoutViewItem.skin
            )
            // Component presses are reported only for the selected page. Passing null on the other
            // pages clears a listener left over from a recycled row.
            layoutView.setOnComponentPressedListener(
                if (item.selected) {
                    { component, view ->
                        componentPressedListener.onComponentPressed(
                            position,
                            component,
                            view
                        )
                    }
                } else null
            )
            // Uses the index supplied by the view when it has one, and otherwise falls back to
            // this page's position.
            layoutView.setOnCustomizationSetListener { s, customization, integer ->
                componentPressedListener.onCustomizationSet(
                    integer ?: position,
                    s,
                    customization
                )
            }
            // Sends the stored customization for the pressed component's key, which is null when
            // that key has none.
            layoutView.setOnComponentLongPressedListener { component, view ->
                componentPressedListener.onComponentLongPressed(
                    position,
                    component,
                    view,
                    item.layoutViewItem.customizations[component.key]
                )
            }
            // The selected border is chosen from the item's flag. It changes only after a new list
            // with updated flags is submitted and the diff rebinds the row.
            layoutView.background = ContextCompat.getDrawable(
                layoutView.context,
                if (item.selected) {
                    R.drawable.border_selected_layout
                } else R.drawable.border_card
            )
            // The click is only reported here. The adapter keeps no selection state of its own.
            layoutView.setOnClickListener {
                pageListener.onPageSelected(position)
            }
            description.text = item.description
        }

    }

    /**
     * Sets the creation mode and then initialises the view with the format's page size. Both page
     * views of each new row get this.
     */
    private fun LayoutView.initPage() {
        setMode(LayoutView.Mode.IXRITRA_CREATION)
        init(page.size)
    }

    /**
     * Holder for the header and footer, which need no binding.
     */
    class StaticViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Callbacks for page-level actions. Indices are page positions, and for deletion the index is
     * the row's first-page id.
     */
    interface PageInteractionListener {
        fun onDoublePageAdded()
        fun onDoublePageDeleted(index: Int)
        fun onPageSelected(index: Int)
        fun onGazetteThemesClicked()
    }
}
