/*
 * Forwards a component press from a LayoutView to the adapter's shared componentPressedListener,
 * adding the page number this listener was built with.
 */
package app.ixritra.ui

import android.view.View
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.views.LayoutView

class ComponentClickListener(
    private val adapter: IxritraPagesAdapter,
    private val pageNumber: Int
) : LayoutView.OnComponentPressedListener {
    override fun onComponentPressed(component: Component, component_view: View) {
        adapter.componentPressedListener.onComponentPressed(
            pageNumber,
            component,
            component_view
        )
    }
}
