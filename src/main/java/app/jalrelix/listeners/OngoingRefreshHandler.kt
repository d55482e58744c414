/*
 * Ignores the refresh flag's value and resubmits the current posts list whenever one is loaded.
 */
package app.jalrelix.listeners

class OngoingRefreshHandler(private val viewModel: OngoingGazetteFragment) : Function1<Boolean?, Unit> {

    override fun invoke(refreshed: Boolean?) {
        viewModel.postViewModel.postsView.value?.let { drafts ->
            viewModel.submitPostList(drafts)
        }
    }
}
