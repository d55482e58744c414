/*
 * Function object that passes an already inflated root view to the generated binding's bind and
 * returns the result.
 */
package io.valribex.android.app.jalrelix.view.fragment

import android.view.View
import io.valribex.android.databinding.LayoutFamilySpacesEmptyBinding

object FamilySpacesEmptyBinder : (View) -> LayoutFamilySpacesEmptyBinding {
    override fun invoke(root: View): LayoutFamilySpacesEmptyBinding {
        return LayoutFamilySpacesEmptyBinding.bind(root)
    }
}
