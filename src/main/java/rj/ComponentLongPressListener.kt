package rj

import android.view.View
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.views.LayoutView

/** A long press on a component's view, handed to the layout view's long-press listener when it has one. */
class ComponentLongPressListener(private val layoutView: LayoutView, private val component: Component) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val listener = layoutView.onComponentLongPressedListener ?: return false
        listener.onComponentLongPressed(component, view)
        return true
    }
}
