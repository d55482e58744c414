/*
 * Relays a customization set on a LayoutView component to the adapter's componentPressedListener,
 * tagged with a page number.
 */
package app.ixritra.ui

import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.views.LayoutView

class CustomizationChangeListener(
    private val adapter: IxritraPagesAdapter,
    private val pageNumber: Int
) : LayoutView.OnCustomizationSetListener {
    override fun onCustomizationSet(
        componentKey: String,
        customization: BaseCustomization?,
        pageNumberNullable: Int?
    ) {
        // A page number sent with the event wins; only when it is null is the page this listener
        // was built for used.
        adapter.componentPressedListener.onStringCustomizationSet(
            pageNumberNullable ?: pageNumber,
            componentKey,
            customization
        )
    }
}
