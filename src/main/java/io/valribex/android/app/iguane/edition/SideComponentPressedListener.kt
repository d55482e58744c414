/*
 * Forwards each pressed layout component to the fragment's component helper, together with the
 * current side index and that side's customizations from the view model.
 */
package io.valribex.android.app.iguane.edition

import androidx.lifecycle.lifecycleScope
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.views.LayoutView
import kotlinx.coroutines.launch

class SideComponentPressedListener(private val fragment: SideEditionFragment) : LayoutView.ComponentPressedListener {

	override fun onComponentPressed(component: Component) {
		// Runs in the fragment's lifecycle scope, so the coroutine is cancelled when the
		// fragment's lifecycle is destroyed.
		fragment.lifecycleScope.launch {
			with(fragment) {
				componentDelegateHelper.onComponentPressed(component, sideIndex,
						viewModel.getCustomizations(sideIndex))
			}
		}
	}
}
