/*
 * Renders each LayoutViewItem as a page thumbnail with its number and lets the user reorder pages
 * by long-press drag and drop. Items are diffed by id, so a moved page keeps its identity across
 * lists. A long press starts a drag that carries the source adapter position. A drop on another
 * row reports the source and target positions to the listener. The adapter moves nothing itself,
 * so a reordered list has to come back through submitList.
 */
package io.valribex.android.app.ixritra

import android.content.ClipData
import android.content.ClipDescription
import android.content.Intent
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import io.valribex.android.R
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.ui.views.product.LayoutViewItem

import kotlinx.android.synthetic.main.item_page.view.*

import java.util.Date

class IxritraPagesOrderAdapter(private val size: Size,
                                 private val listener: (fromPosition: Int, toPosition: Int) -> Unit): ListAdapter<LayoutViewItem, IxritraPagesOrderAdapter.ViewHolder>(DIFF_CALLBACK) {

	companion object {
		private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LayoutViewItem>() {
			override fun areItemsTheSame(oldItem: LayoutViewItem, newItem: LayoutViewItem): Boolean =
				oldItem.id == newItem.id

			override fun areContentsTheSame(oldItem: LayoutViewItem, newItem: LayoutViewItem): Boolean =
				oldItem == newItem
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IxritraPagesOrderAdapter.ViewHolder =
		ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_page, parent, false).apply {
			// Each inflated page view is initialised with the adapter's size once, not on every
			// bind.
			page.init(size)
		})

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		holder.bind(getItem(position))
	}

	inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

		fun bind(viewItem: LayoutViewItem) {
			itemView.page.layout = viewItem.layout
			itemView.page.useCustomizations(viewItem.customizations, Environment.fromCustomizations(viewItem.customizations, null, Date(), viewItem.layout),
				viewItem.id - 1, viewItem.skin)

			// The label is the id minus one, zero-padded to two digits: id 3 shows as "02".
			itemView.page_number.text = String.format("%02d", viewItem.id - 1)

			itemView.setOnLongClickListener {
				// The adapter position at drag start travels as local state and is read back on
				// drop as the source index.
				ViewCompat.startDragAndDrop(
					itemView,
					ClipData("page", arrayOf(ClipDescription.MIMETYPE_TEXT_INTENT), ClipData.Item(Intent())),
					View.DragShadowBuilder(itemView.page),
					adapterPosition,
					0
				)
			}
			itemView.setOnDragListener { v, event ->
				when (event.action) {
					// Only drags whose clip carries the intent MIME type are accepted; returning
					// false stops further events to this view for that drag.
					DragEvent.ACTION_DRAG_STARTED -> event.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_INTENT)
					DragEvent.ACTION_DRAG_ENTERED -> true
					DragEvent.ACTION_DRAG_LOCATION -> true
					DragEvent.ACTION_DRAG_EXITED -> true
					DragEvent.ACTION_DROP -> {
						listener(event.localState as Int, adapterPosition)
						true
					}
					DragEvent.ACTION_DRAG_ENDED -> true
					else -> false
				}
			}

		}

	}
}
