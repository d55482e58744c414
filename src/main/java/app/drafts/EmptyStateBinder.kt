package app.drafts

import android.view.View
import binding.ViewCardsEmptyBinding

/**
 * Binds an already inflated empty-state view. It is used as the binder passed to withEmptyView.
 */
object EmptyStateBinder : (View) -> ViewCardsEmptyBinding {
    override fun invoke(view: View): ViewCardsEmptyBinding {
        return ViewCardsEmptyBinding.bind(view)
    }
}
