package app.jalrelix.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.ui.common.Result2
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.Post
import kotlinx.coroutines.launch

class PostUploadViewModel2(application: Application) : BaseUploadViewModel(application) {

    val postResult = MutableLiveData<Result2<Post>>()
    val postLiveData: MutableLiveData<Result2<Post>> = postResult

    override fun onUploadFinished() {
        // Loading and the sending texts are posted before the request starts, so progress shows
        // while updatePost runs.
        postResult.postValue(Result2.Loading())
        mutableTitle.postValue(R.string.posts_upload_sending_description)
        mutableDescription.postValue(R.string.please_wait)
        ViewModelScopes.of(this).launch {
            try {
                // Only the first draft is sent, with currentIndex as the post id; an empty
                // postDrafts throws here and is posted as an Error.
                val updatedPost = contactRepository.value.updatePost(
                    postId = currentIndex,
                    payload = postDrafts[0]
                )
                postResult.postValue(Result2.Success(result = updatedPost))
            } catch (e: Exception) {
                postResult.postValue(Result2.Error(error = e))
            }
        }
    }
}
