package app.post

import android.content.Context
import app.api.ApiClient
import io.valribex.android.app.data.model.UpdatePostData
import io.valribex.android.app.data.model.UpdatePostRequest
import io.valribex.android.app.jalrelix.model.Post

/**
 * The posts of a family space's ongoing gazette. Network and HTTP errors reach the caller.
 */
class PostRepository(context: Context) {

    val api = ApiClient.create(context)

    suspend fun getPosts(fenleRixId: Int): List<Post> = api.getPosts(fenleRixId).posts

    /**
     * Moves a post to [ordering], its index in the list; the server counts positions from 1 (the
     * cover).
     */
    suspend fun updatePostValue(selectedId: Int, postId: Int, ordering: Int): Post =
        api.updatePost(selectedId, postId, UpdatePostRequest(UpdatePostData(position = ordering + 1))).post
}
