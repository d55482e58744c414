package app.signature.ui

import io.valribex.android.app.creation.signature.DrawingActivity
import io.valribex.android.externals.com.rm.freedrawview.PathRedoUndoCountChangeListener

/** The activity has a drawing while any stroke is left to undo (a cleared view has none). */
class PathRedoUndoListener(private val activity: DrawingActivity) : PathRedoUndoCountChangeListener {
    override fun onUndoCountChanged(undoCount: Int) {
        activity.hasDrawing = undoCount > 0
    }

    override fun onRedoCountChanged(redoCount: Int) {}
}
