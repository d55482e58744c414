/*
 * Stores the search keyword, null included, then resubmits the current posts list if one is
 * loaded.
 */
package app.jalrelix.listeners

class OngoingGazetteNameHandler(private val viewModel: OngoingGazetteFragment) : Function1<String?, Unit> {
    override fun invoke(name: String?) {
        viewModel.postViewModel.searchKeyword = name
        viewModel.postViewModel.postsView.value?.let { list ->
            viewModel.submitPostList(list)
        }
    }
}
