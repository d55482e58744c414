/*
 * Flags a pending load whenever a reader is present, then resubmits the current post view list so
 * the fragment redraws it.
 */
package app.jalrelix.listeners

import io.valribex.android.app.jalrelix.model.Reader

class EditReaderObserver(private val owner: OngoingGazetteFragment) : (Reader?) -> Unit {

    override fun invoke(t: Reader?) {
        owner.postViewModel.hasPendingLoad = t != null
        val postsView = owner.postViewModel.postsView.value
        if (postsView != null) {
            owner.submitPostList(postsView)
        }
    }
}
