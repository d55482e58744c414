package io.valribex.android.externals.com.rm.freedrawview

/** Told how many strokes can be undone and redone after each change. */
interface PathRedoUndoCountChangeListener {
    fun onUndoCountChanged(undoCount: Int)
    fun onRedoCountChanged(redoCount: Int)
}
