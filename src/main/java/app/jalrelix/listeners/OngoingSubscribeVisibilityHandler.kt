/*
 * Shows the subscribe button only for true; false or null hides it with GONE, which removes its
 * space.
 */
package app.jalrelix.listeners

import android.view.View

class OngoingSubscribeVisibilityHandler(private val viewModel: OngoingGazetteFragment) : Function1<Boolean?, Unit> {

    override fun invoke(visible: Boolean?) {
        viewModel.binding.ongoingGazetteSubscribeButton.visibility = if (visible == true) View.VISIBLE else View.GONE
    }
}
