/*
 * When an upload finishes, sends the first post draft as an update in the space held by
 * currentIndex. It reports Loading, then Success with the returned Post or an Error, through
 * postResult.
 */
package app.jalrelix.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.ui.common.Result2
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.Post
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PostUploadViewModel2(application: Application) : BaseUploadViewModel(application) {

    val postResult = MutableLiveData<Result2<Post>>()
    /**
     * postLiveData is the same instance as postResult.
     */
    val postLiveData: MutableLiveData<Result2<Post>> = postResult

    override fun onUploadFinished() {
        postResult.postValue(Result2.Loading())
        // The title and description switch to the sending text while the request runs, and nothing
        // here resets them afterwards.
        mutableTitle.postValue(R.string.posts_upload_sending_description)
        mutableDescription.postValue(R.string.please_wait)
        // Runs in viewModelScope, so the request is cancelled if the view model is cleared.
        viewModelScope.launch {
            try {
                // Only the first draft is sent, in the space currentIndex holds; an empty
                // postDrafts throws here and is posted as an Error.
                val updatedPost = contactRepository.updatePost(
                    currentIndex,
                    postId = postDrafts[0].id,
                    payload = postDrafts[0]
                )
                postResult.postValue(Result2.Success(data = updatedPost))
            } catch (e: Exception) {
                postResult.postValue(Result2.Error(error = e))
            }
        }
    }
}
