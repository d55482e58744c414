/*
 * Relays a customization set on one LayoutView to the card's componentListener as
 * onStringCustomizationSet, with the stored index and the component key. A null listener drops it.
 */
package app.ui.cardflip

import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.views.LayoutView
import io.valribex.android.app.ui.views.CardView

class CustomizationEventForwarder(
    private val cardView: CardView,
    private val index: Int
) : LayoutView.OnCustomizationSetListener {
    override fun onCustomizationSet(componentKey: String, customization: BaseCustomization?, integer: Int?) {
        cardView.componentListener?.onStringCustomizationSet(index, componentKey, customization)
    }
}
