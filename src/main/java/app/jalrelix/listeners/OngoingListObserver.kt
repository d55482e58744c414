/*
 * Forwards each emitted list of ongoing gazette items to the fragment's submitPostList.
 */
package app.jalrelix.listeners

import io.valribex.android.app.jalrelix.model.OngoingGazetteDataWrapper

class OngoingListObserver(
    private val fragment: OngoingGazetteFragment
) : (List<OngoingGazetteDataWrapper>) -> Unit {

    override fun invoke(t: List<OngoingGazetteDataWrapper>) {
        fragment.submitPostList(t)
    }
}
