/*
 * Base for component renderers: each owns one view, and LayoutView drives it through render and
 * setScale.
 */
package io.valribex.android.app.iguane.views

import android.content.Context
import android.view.View
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.models.Environment

abstract class ViewRenderer<T: View>(context: Context) {
    /**
     * createView runs once, on first access, with the constructor's context.
     */
    val view: T by lazy { createView(context) }
    abstract fun createView(context: Context): T
    abstract val component: Component
    abstract fun render(
        customization: BaseCustomization?, environment: Environment, scale: Double, mode: LayoutView.Mode, index: Int
    )
    abstract fun setScale(scale: Double)
}
