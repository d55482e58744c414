/*
 * Binds the empty-state view so the fragment can reach its add button.
 */
package io.valribex.android.app.ui.fragments.contact

import android.view.View
import binding.EmptyItemAddBinding

object EmptyViewBinder : (View) -> EmptyItemAddBinding {
    override fun invoke(view: View) = EmptyItemAddBinding.bind(view)
}
