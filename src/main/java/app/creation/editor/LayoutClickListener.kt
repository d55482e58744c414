/*
 * Connects the side's layout view to the editor helper: each press launches a coroutine that reads
 * the customizations, then opens the editor for this side.
 */
package app.creation.editor

import android.view.View
import androidx.lifecycle.lifecycleScope
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.views.LayoutView
import kotlinx.coroutines.launch

/** A tapped component of the side opens its editor, with the side's current customizations. */
internal class LayoutClickListener(private val fragment: SideEditionFragment) : LayoutView.OnComponentPressedListener {
    override fun onComponentPressed(component: Component, view: View) {
        // Tied to the view lifecycle, so pending work is cancelled once the view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val customizations = fragment.creationViewModel.getCustomizations(fragment.sideIndex)
            fragment.componentDelegateHelper.openEditor(component, fragment.sideIndex, customizations)
        }
    }
}
