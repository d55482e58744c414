/*
 * Loads the posts for selectedIndex from PostRepository, keeps them in a mutable list and
 * republishes them as display rows through postsResult. refreshPosts reports progress on
 * loadingResult, while the updatePostAt extension reorders one post and reports on postResult.
 * Both paths change posts before calling publishPosts.
 */
package app.jalrelix.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.family.mapping.PostEditor
import app.geometry.getAppContext
import app.post.PostRepository
import app.ui.common.Result2
import app.ui.common.SingleEventLiveData
import io.valribex.android.app.jalrelix.model.OngoingGazettePostData
import io.valribex.android.app.jalrelix.model.Post
import kotlinx.coroutines.launch

class GazettePostsViewModel(app: Application) : AndroidViewModel(app) {

    val loadingResult = SingleEventLiveData<Result2<Unit?>>()
    val loadingView: LiveData<Result2<Unit?>> = loadingResult

    val postResult = SingleEventLiveData<Result2<Unit?>>()
    val postView: LiveData<Result2<Unit?>> = postResult

    val postsResult = MutableLiveData<List<OngoingGazettePostData>>()
    val postsView: LiveData<List<OngoingGazettePostData>> = postsResult

    val postsServiceLazy: Lazy<PostRepository> =
        lazy { PostRepository(getAppContext()) }
    var posts: MutableList<Post> = ArrayList()
    var selectedIndex: Int = -1
    var searchKeyword: String? = null
    var hasPendingLoad = false

    private val postMapperLazy: Lazy<PostEditor> =
        lazy { PostEditor() }

    /**
     * showLoading only controls whether Loading is emitted first; success or failure is posted
     * either way.
     */
    fun refreshPosts(showLoading: Boolean) {
        if (showLoading) {
            loadingResult.postValue(Result2.Loading())
        }

        viewModelScope.launch {
            try {
                // The fetched list replaces posts before publishing, so findPostById and
                // updatePostAt work on the fresh order.
                posts = postsServiceLazy.value.getPosts(selectedIndex).toMutableList()
                publishPosts()
                loadingResult.postValue(Result2.Success(null))
            } catch (t: Exception) {
                loadingResult.postValue(Result2.Error(t))
            }
        }
    }

    /**
     * Throws NullPointerException when no loaded post has this id.
     */
    fun findPostById(postId: Int): Post = posts.firstOrNull { it.id == postId }!!

    fun publishPosts() {

        // Each row carries the post's position in posts and uses the preview URL when present,
        // otherwise the standard URL.
        val data = posts.withIndex().map { note ->
            val post = note.value
            postMapperLazy.value
            OngoingGazettePostData(
                post.image.previewUrl ?: post.image.standardUrl,
                post.id,
                note.index,
                "${post.author.firstName} ${post.author.lastName}",
                post.caption,
            )
        }

        postsResult.postValue(data)
    }
}
