/*
 * When an upload finishes, shows a sending title and please-wait text and marks posts as Loading.
 * It then creates posts from currentIndex and postDrafts in a coroutine and publishes either the
 * list or the error.
 */
package app.jalrelix.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.Post
import app.ui.common.Result2
import kotlinx.coroutines.launch

class PostUploadViewModel(application: Application)
    : BaseUploadViewModel(application) {

    private val postsLiveData = MutableLiveData<Result2<List<Post>>>()
    val posts: LiveData<Result2<List<Post>>> = postsLiveData

    override fun onUploadFinished() {
        postsLiveData.postValue(Result2.Loading())
        mutableTitle.postValue(R.string.posts_upload_sending_description)
        mutableDescription.postValue(R.string.please_wait)

        viewModelScope.launch {
            try {
                val posts = contactRepository.createPosts(
                    currentIndex,
                    postDrafts
                )
                postsLiveData.postValue(Result2.Success(posts))
            } catch (e: Exception) {
                // Any exception arrives here as an Error, including coroutine cancellation when
                // the view model is cleared.
                postsLiveData.postValue(Result2.Error(e))
            }
        }
    }
}
