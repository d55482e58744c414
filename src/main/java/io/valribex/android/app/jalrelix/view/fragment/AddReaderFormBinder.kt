/*
 * Exposes the generated binding's bind as a (View) -> binding function object for binding an
 * already inflated root view.
 */
package io.valribex.android.app.jalrelix.view.fragment

import android.view.View
import io.valribex.android.databinding.LayoutAddReaderFromFieldsBinding

object AddReaderFormBinder : (View) -> LayoutAddReaderFromFieldsBinding {
    override fun invoke(root: View): LayoutAddReaderFromFieldsBinding {
        return LayoutAddReaderFromFieldsBinding.bind(root)
    }
}
