/*
 * Moves one post to a new position on the server, then repeats the move locally and republishes
 * the rows.
 */
package app.jalrelix.viewmodel

import app.ui.common.Result2
import io.valribex.android.app.jalrelix.model.Post

internal suspend fun GazettePostsViewModel.updatePostAt(
    currentIndex: Int,
    offsetIndex: Int,
) {
    try {
        val post: Post = postsServiceLazy.value.updatePostValue(
            selectedId = selectedIndex,
            postId = posts[currentIndex].id,
            ordering = offsetIndex,
        )
        // Example: [A, B, C] with currentIndex 0 and offsetIndex 2 gives [B, C, A'], where A' is
        // the returned post; offsetIndex indexes the list after removal.
        posts = posts.apply {
            removeAt(currentIndex)
            add(offsetIndex, post)
        }
        publishPosts()

        postResult.postValue(Result2.Success(null))
    } catch (t: Exception) {
        postResult.postValue(Result2.Error(t))
    }
}
