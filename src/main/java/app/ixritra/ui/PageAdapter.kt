/*
 * Shows each LayoutViewItem as a page card in a RecyclerView, rendering its layout and
 * customizations at a fixed size with a zero-padded number. Every bound card gets a long-click
 * listener that starts a drag carrying its position, and a drag listener that passes the source
 * and target positions to onPageMoved on drop. DiffUtil matches items by id and redraws a card
 * only when equals differs.
 */
package app.ixritra.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.LayoutViewBinding
import io.valribex.android.R
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.iguane.views.LayoutView
import java.util.Date
import io.valribex.android.app.ui.views.product.LayoutViewItem

class PageAdapter(
    val size: Size,
    val onPageMoved: (Int, Int) -> Unit
) : ListAdapter<LayoutViewItem, PageAdapter.PageViewHolder>(diffCallback) {
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
		val from = LayoutInflater.from(parent.context)
		val view = from.inflate(R.layout.item_page, parent, false)
		// missingId tracks which view is being looked up, so the exception names the first one
		// absent from item_page.
		var missingId = R.id.page
		val layoutView = view.findViewById<LayoutView>(R.id.page)
		if (layoutView != null) {
			missingId = R.id.page_number
			val pageNumberView = view.findViewById<TextView>(R.id.page_number)
			if (pageNumberView != null) {
				// The root of item_page must be a ConstraintLayout or this cast fails.
				val binding = LayoutViewBinding(view as ConstraintLayout, layoutView, pageNumberView)
				binding.layoutView.size = size
				return PageViewHolder(binding)
			}
		}
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
	}

	override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
		val layoutViewItem = getItem(position)
		val pageView = holder.itemView
		val viewBinding = holder.binding
		viewBinding.layoutView.setLayout(layoutViewItem.layout)
		val customs = layoutViewItem.customizations
		val environment = Environment.create(customs, null, date = Date(), layout = layoutViewItem.layout)
		// The shown and rendered numbers are id minus one, in two digits: id 1 shows "00" and id
		// 12 shows "11".
		val pageNumber = layoutViewItem.id
		val imageUrl = layoutViewItem.skin
		viewBinding.layoutView.renderCustomizations(customs, environment, pageNumber - 1, imageUrl)
		viewBinding.textView.text = String.format("%02d", pageNumber - 1)
		// Listeners are recreated on every bind and read the holder's adapterPosition when the
		// event fires, so a recycled card reports its current position.
		pageView.setOnLongClickListener(PageLongClickListener(pageView, holder))
		pageView.setOnDragListener(PageDragListener(this, holder))
	}

	companion object {
		val diffCallback = object : DiffUtil.ItemCallback<LayoutViewItem>() {
			override fun areItemsTheSame(
				oldItem: LayoutViewItem,
				newItem: LayoutViewItem
			): Boolean {
				return oldItem.id == newItem.id
			}

			override fun areContentsTheSame(
				oldItem: LayoutViewItem,
				newItem: LayoutViewItem
			): Boolean {
				return oldItem == newItem
			}
		}
	}

	inner class PageViewHolder(val binding: LayoutViewBinding) :
		RecyclerView.ViewHolder(binding.rootLayout)
}
