package app.post

import android.content.Context
import app.api.ApiClient
import io.valribex.android.app.data.model.CreatePostData
import io.valribex.android.app.data.model.CreatePostRequest
import io.valribex.android.app.data.model.UpdatePostData
import io.valribex.android.app.data.model.UpdatePostRequest
import io.valribex.android.app.jalrelix.model.PhotoSource
import io.valribex.android.app.jalrelix.model.Post
import io.valribex.android.app.jalrelix.model.PostDraft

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

    /**
     * Creates a post per uploaded draft (its photo is Remote by then); the cover goes first, the
     * others after the posts already there.
     */
    suspend fun createPosts(fenleRixId: Int, drafts: List<PostDraft>): List<Post> =
        api.createPosts(fenleRixId, CreatePostRequest(ArrayList(drafts.map { draft ->
            CreatePostData(
                (draft.photoSource as PhotoSource.Remote).standardUrl,
                draft.caption,
                draft.orientation,
                if (draft.isCover) 1 else null,
                draft.selectedFamilySpaces
            )
        }))).posts

    /** Saves an edited post: its uploaded photo, caption and orientation, and the cover's place. */
    suspend fun updatePost(fenleRixId: Int, postId: Int, payload: PostDraft): Post =
        api.updatePost(fenleRixId, postId, UpdatePostRequest(UpdatePostData(
            (payload.photoSource as? PhotoSource.Remote)?.standardUrl,
            payload.caption,
            payload.orientation,
            if (payload.isCover) 1 else null,
            payload.selectedFamilySpaces
        ))).post
}
