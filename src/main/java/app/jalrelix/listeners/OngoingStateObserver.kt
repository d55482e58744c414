/*
 * Maps the ongoing gazette's load state onto the fragment's state view: a spinner while loading,
 * the content on success, and an error panel whose retry button asks the view model to refresh
 * posts.
 */
package app.jalrelix.listeners

import app.ui.common.Result2
import io.valribex.android.R
import app.ui.state.showContent
import app.ui.state.showError
import app.ui.state.showLoading

class OngoingStateObserver(
    private val fragment: OngoingGazetteFragment
) : (Result2<*>) -> Unit {

    override fun invoke(t: Result2<*>) {
        when (t) {
            is Result2.Loading -> {
                fragment.binding.stateView.showLoading()
            }
            is Result2.Success -> {
                fragment.binding.stateView.showContent()
                // Success and Error both stop the pull-to-refresh spinner, while Loading leaves it
                // as it is.
                fragment.binding.refreshLayout.isRefreshing = false
            }
            is Result2.Error -> {
                fragment.binding.stateView.showError()
                fragment.binding.refreshLayout.isRefreshing = false
                fragment.stateViewLazy.value.apply {
                    subtitleText.text =
                        fragment.getString(R.string.family_gazette_common_error_description)
                    retryButton.setOnClickListener { fragment.postViewModel.refreshPosts(true) }
                }
            }
        }
    }
}
