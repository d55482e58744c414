/*
 * Shows drag feedback on a DragTargetView. A blue overlay appears when a plain-text drag starts,
 * turns yellow while the drag is over the target and blue again when it leaves, and hides when the
 * drag ends. On drop, the dragged text is loaded as an image.
 */
package app.widgets.events

import android.content.ClipDescription
import android.content.Context
import android.view.DragEvent
import android.view.View
import androidx.core.content.ContextCompat
import io.valribex.android.R
import io.valribex.android.app.ixritra.model.DragAndDropState
import io.valribex.android.app.widgets.DragTargetView

class DragTargetListener(private val target: DragTargetView, private val context: Context) :
    View.OnDragListener {

    override fun onDrag(view: View?, dragEvent: DragEvent): Boolean {
        // Returning true from DRAG_STARTED makes the system send this view the later events; every
        // other handled action ends at the final true.
        when (dragEvent.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                if (dragEvent.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    target.binding.overlayView.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.blue)
                    )
                    target.binding.overlayView.visibility = View.VISIBLE
                    return true
                }
                // Only plain-text drags are accepted
                return false
            }

            DragEvent.ACTION_DRAG_ENTERED ->
                target.binding.overlayView.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.yellow)
                )

            DragEvent.ACTION_DRAG_EXITED ->
                target.binding.overlayView.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.blue)
                )

            DragEvent.ACTION_DROP -> {
                // Only the first clip item is read.
                val item = dragEvent.clipData.getItemAt(0)
                val dragData = item.text.toString()
                val rotate =
                    dragEvent.localState as? Boolean ?: false
                target.loadImage(dragData, null, rotate)
                (dragEvent.localState as? DragAndDropState)?.let {
                    target.onDragReceived.invoke(it)
                }
            }

            DragEvent.ACTION_DRAG_ENDED ->
                target.binding.overlayView.visibility = View.GONE

            else -> return false
        }
        return true
    }
}
