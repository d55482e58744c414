/*
 * Binds the error-state view so the fragment can reach its reload button.
 */
package io.valribex.android.app.ui.fragments.contact

import android.view.View
import binding.ButtonTextBinding

object ErrorViewBinder : (View) -> ButtonTextBinding {
    override fun invoke(view: View) = ButtonTextBinding.bind(view)
}
