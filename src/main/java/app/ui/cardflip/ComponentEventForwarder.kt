/*
 * Relays a component press from one LayoutView to the card's componentListener, tagged with the
 * index given at construction. Nothing happens while that listener is null.
 */
package app.ui.cardflip

import android.view.View
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.views.LayoutView
import io.valribex.android.app.ui.views.CardView

class ComponentEventForwarder(
    private val cardView: CardView,
    private val index: Int
) : LayoutView.OnComponentPressedListener {
    override fun onComponentPressed(component: Component, view: View) {
        cardView.componentListener?.onComponentPressed(index, component, view)
    }
}
