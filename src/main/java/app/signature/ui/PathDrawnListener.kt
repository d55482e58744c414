package app.signature.ui

import io.valribex.android.app.creation.signature.DrawingActivity

/** A finished stroke means the activity has a drawing to save. */
class PathDrawnListener(private val activity: DrawingActivity) :
    io.valribex.android.externals.com.rm.freedrawview.PathDrawnListener {
    override fun onNewPathDrawn() {
        activity.hasDrawing = true
    }

    override fun onPathStart() {}
}
