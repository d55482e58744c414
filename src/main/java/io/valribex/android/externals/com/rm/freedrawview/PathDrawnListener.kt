package io.valribex.android.externals.com.rm.freedrawview

/** Told when a stroke starts and when it is finished. */
interface PathDrawnListener {
    fun onNewPathDrawn()
    fun onPathStart()
}
