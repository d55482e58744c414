/*
 * Turns an inflated root view into its generated binding by delegating to bind, usable as a (View)
 * -> binding function.
 */
package io.valribex.android.app.jalrelix.view.fragment

import android.view.View
import io.valribex.android.databinding.ViewErrorContactsBinding

object ViewErrorContactsBinder : (View) -> ViewErrorContactsBinding {
    override fun invoke(root: View): ViewErrorContactsBinding {
        return ViewErrorContactsBinding.bind(root)
    }
}
