/*
 * Makes each page card a drop target: a drop reports the dragged position and this card's position
 * to onPageMoved.
 */
package app.ixritra.ui

import android.content.ClipDescription
import android.view.DragEvent
import android.view.View

class PageDragListener(
	private val adapter: PageAdapter,
	private val holder: PageAdapter.PageViewHolder
) : View.OnDragListener {
	override fun onDrag(view: View, event: DragEvent): Boolean {
		return when (event.action) {
			DragEvent.ACTION_DROP -> {
				adapter.onPageMoved(event.localState as Int, holder.adapterPosition)
				true
			}

			// Only clips with the intent MIME type, which page long-clicks create, are accepted;
			// returning false ends this view's events for that drag.
			DragEvent.ACTION_DRAG_STARTED ->
				event.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_INTENT)

			DragEvent.ACTION_DRAG_LOCATION,
			DragEvent.ACTION_DRAG_ENDED,
			DragEvent.ACTION_DRAG_ENTERED,
			DragEvent.ACTION_DRAG_EXITED -> true

			else -> false
		}
	}
}
