/*
 * Wraps the generated ask-to-connect error layout binder as a plain function so it can be passed
 * wherever a view-to-binding function is expected.
 */
package app.contacts.ui

import android.view.View
import io.valribex.android.databinding.ViewErrorAskToConnectBinding

object AskToConnectBindingFunction : (View) -> ViewErrorAskToConnectBinding {
    override fun invoke(view: View): ViewErrorAskToConnectBinding {
        return ViewErrorAskToConnectBinding.bind(view)
    }
}
