/*
 * Starts dragging a page on long click and uses its rendered layout as the drag shadow.
 */
package app.ixritra.ui

import android.content.ClipData
import android.content.ClipDescription
import android.content.Intent
import android.os.Build
import android.view.View

class PageLongClickListener(
	private val view: View,
	private val holder: PageAdapter.PageViewHolder
) : View.OnLongClickListener {

	override fun onLongClick(v: View): Boolean {
		val data = ClipData("page", arrayOf(ClipDescription.MIMETYPE_TEXT_INTENT), ClipData.Item(Intent()))
		val shadow = View.DragShadowBuilder(holder.binding.layoutView)
		// The position travels as local state, which PageDragListener reads on drop; the clip's
		// empty Intent only sets the MIME type.
		val position = holder.adapterPosition
		return if (Build.VERSION.SDK_INT >= 24) view.startDragAndDrop(data, shadow, position, 0)
		else view.startDrag(data, shadow, position, 0)
	}
}
