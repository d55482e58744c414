/*
 * Adapts EmptyStateBinding.bind into a reusable function object that turns a view into its
 * binding.
 */
package app.history.ui

import android.view.View
import binding.EmptyStateBinding

object CardsEmptyBindingFunction : (View) -> EmptyStateBinding {
    override fun invoke(view: View): EmptyStateBinding = EmptyStateBinding.bind(view)
}
