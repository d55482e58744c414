/*
 * Wraps the generated binding's bind call as a function from a View to its binding.
 */
package app.history.ui

import android.view.View
import io.valribex.android.databinding.ViewErrorAskToConnectBinding

object AskToConnectBindingFunction : (View) -> ViewErrorAskToConnectBinding {
    override fun invoke(p1: View): ViewErrorAskToConnectBinding = ViewErrorAskToConnectBinding.bind(p1)
}
