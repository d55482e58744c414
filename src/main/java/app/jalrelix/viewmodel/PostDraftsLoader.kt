/*
 * Updates every draft concurrently, with a semaphore capping the work, then posts the results in
 * draft order to mutableDrafts, or posts an Error.
 */
package app.jalrelix.viewmodel

import app.ui.common.Result2
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore

class PostDraftsLoader(
    private val viewModel: BasePostViewModel
) {
    suspend fun load() {
        try {
            // At most five drafts are processed at the same time
            val semaphore = Semaphore(5)
            // coroutineScope waits for all tasks. If one fails, the others are cancelled and its
            // exception reaches the catch below.
            val drafts = coroutineScope {
                // A snapshot of postDrafts is iterated, and updateDraft gets a copy of each draft.
                val tasks = viewModel.postDrafts.toMutableList().map { draft ->
                    async {
                        semaphore.acquire()
                        try {
                            viewModel.updateDraft(draft.copy())
                        } finally {
                            semaphore.release()
                        }
                    }
                }
                // Results keep task order: drafts A, B and C give [A', B', C'] whatever order they
                // finish in.
                tasks.awaitAll()
            }
            viewModel.mutableDrafts.postValue(Result2.Success(drafts))
        } catch (e: Exception) {
            viewModel.mutableDrafts.postValue(Result2.Error(e))
        }
    }
}
