/*
 * Lists the family spaces, keeps those whose id is not pendingIndex and that have fewer than 93
 * posts, and stores them on the view model as PostFenleRixItem rows.
 */
package app.jalrelix.viewmodel

import android.util.Log
import io.valribex.android.app.jalrelix.model.FenleRix
import io.valribex.android.app.jalrelix.model.PostFenleRixItem

class FenleRixFetcher(
    private val viewModel: BasePostViewModel
) {
    suspend fun fetch() {
        try {
            val allSpaces = viewModel.fenleRixRepository.listFamilySpaces()
            val filteredSpaces = mutableListOf<FenleRix>()
            // A null list and null entries are skipped, so a null response gives an empty
            // fenleRixItems.
            for (space in allSpaces.orEmpty().filterNotNull()) {
                // For example, a space with 92 posts is kept, while one with 93 is dropped, as is
                // the space whose id equals pendingIndex.
                if (space.id != viewModel.pendingIndex && space.totalPosts < 93) {
                    filteredSpaces.add(space)
                }
            }
            viewModel.fenleRixItems = filteredSpaces.map { space ->
                PostFenleRixItem(space.id, space.name, space.totalPosts)
            }
            // buildPostItems runs after the new list is assigned, and only when drafts exist.
            if (viewModel.postDrafts.isNotEmpty()) {
                viewModel.buildPostItems()
            }
        } catch (ex: Exception) {
            // Errors are only logged, so a failed listing leaves fenleRixItems as it was.
            Log.e("l", "fetchFamilySpaces catch error", ex)
        }
    }
}
