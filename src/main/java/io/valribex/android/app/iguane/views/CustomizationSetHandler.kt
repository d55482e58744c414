/*
 * Forwards each call, made as a plain three-argument function, to the layout view's
 * customization-set listener; with no listener set, the call does nothing.
 */
package io.valribex.android.app.iguane.views

import io.valribex.android.app.iguane.models.LibraryImage

/**
 * Handles calls to Layout Customization Set
 */
class CustomizationSetHandler(private val layoutView: LayoutView) :
    (String, LibraryImage.Customization?, Int?) -> Unit {

    override fun invoke(componentKey: String, customization: LibraryImage.Customization?, index: Int?) {
        layoutView.onCustomizationSetListener?.onCustomizationSet(componentKey, customization, index)
    }
}
