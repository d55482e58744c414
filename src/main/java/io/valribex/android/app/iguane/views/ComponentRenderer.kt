/*
 * Base for renderers that each own one Android view for a model component. The view is built on
 * first use, rescaled through updateForRatio and restyled through applyCustomization.
 */
package io.valribex.android.app.iguane.views

import android.content.Context
import android.view.View
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.models.Environment

abstract class ComponentRenderer<T: View>(context: Context) {

    abstract val component: Component

    abstract fun makeView(context: Context): T
    /**
     * Lazy, so makeView runs on first access, after subclass constructors have set properties such
     * as component that makeView implementations read.
     */
    val view: T by lazy { makeView(context) }

    abstract fun updateForRatio(ratio: Double)

    abstract fun applyCustomization(
        baseCustomization: BaseCustomization?,
        environment: Environment,
        ratio: Double,
        mode: LayoutView.Mode,
        index: Int
    )
}
