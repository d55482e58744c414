package rj

import io.valribex.android.app.iguane.views.ViewRenderer

/** Gives a renderer the layout's scale once the layout pass that computed it is over. */
class RendererPostTask(private val renderer: ViewRenderer<*>, private val scale: Double) : Runnable {
    override fun run() = renderer.setScale(scale)
}
