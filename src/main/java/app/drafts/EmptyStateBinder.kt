/*
 * Adapts EmptyStateBinding.bind to a function type, as withEmptyView in DraftsFragment expects.
 */
package app.drafts

import android.view.View
import binding.EmptyStateBinding

object EmptyStateBinder : (View) -> EmptyStateBinding {
    override fun invoke(view: View): EmptyStateBinding {
        return EmptyStateBinding.bind(view)
    }
}
