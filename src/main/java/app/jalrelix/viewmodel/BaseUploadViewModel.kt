/*
 * Uploads a list of post drafts one at a time and reports the title, description, per-photo
 * progress, the photo being handled and the index of each finished draft through LiveData. Local
 * photos are uploaded on the IO dispatcher, and the draft is then switched to a remote source in
 * place. Remote photos are counted as done at once. postDrafts must be assigned before
 * uploadPostDrafts runs.
 */
package app.jalrelix.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.geometry.getAppContext
import app.post.PhotoProcessor
import app.post.PhotoUploadCoroutine
import app.post.PostRepository
import app.ui.common.Result2
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.PhotoSource
import io.valribex.android.app.jalrelix.model.PostDraft
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseUploadViewModel(application: Application) : AndroidViewModel(application) {
    val contactRepository by lazy {
        PostRepository(getAppContext())
    }
    val photoRepository by lazy {
        PhotoProcessor(getAppContext())
    }
    protected val mutableTitle = MutableLiveData<Int>()
    val title: LiveData<Int> = mutableTitle
    protected val mutableDescription = MutableLiveData<Int>()
    val description: LiveData<Int> = mutableDescription
    lateinit var postDrafts: List<PostDraft>
    private val mutableUploadState = MutableLiveData<Result2<Int>>()
    val uploadState: LiveData<Result2<Int>> = mutableUploadState
    private val mutableProgress = MutableLiveData<Int>()
    val progress: LiveData<Int> = mutableProgress
    private val mutablePhoto = MutableLiveData<PhotoSource>()
    val photo: LiveData<PhotoSource> = mutablePhoto
    var currentIndex = -1

    abstract fun onUploadFinished()

    /**
     * Any exception, including one from an unassigned postDrafts, stops the loop and posts Error.
     * Drafts already finished keep their remote source, so a second call treats them as done.
     */
    fun uploadPostDrafts() {
        mutableUploadState.postValue(Result2.Loading())
        mutableTitle.postValue(R.string.uploading_photos)
        mutableDescription.postValue(R.string.photos_upload_desc)
        viewModelScope.launch {
            try {
                postDrafts.forEachIndexed { postIndex, postDraft ->
                    mutablePhoto.postValue(postDraft.photoSource)
                    when (postDraft.photoSource) {
                        is PhotoSource.Local -> uploadPhotoOf(postDraft)
                        is PhotoSource.Remote -> mutableProgress.postValue(100)
                    }
                    // postValue keeps only the latest pending value, so an observer can miss
                    // intermediate indexes or progress steps when drafts finish quickly.
                    mutableUploadState.postValue(Result2.Success(postIndex))
                }
            } catch (exception: Exception) {
                mutableUploadState.postValue(Result2.Error(exception))
            }
        }
    }

    private suspend fun uploadPhotoOf(postDraft: PostDraft) {
        mutableProgress.postValue(0)
        // The cast holds because the caller only comes here for a Local source.
        val pUri = (postDraft.photoSource as PhotoSource.Local).uri
        val onProgress = { progress: Int -> mutableProgress.postValue(progress) }
        val pUrl = withContext(Dispatchers.IO) {
            PhotoUploadCoroutine(photoRepository, pUri, onProgress)()
        }
        // Mutates the shared draft object, so the uploaded URL is visible to anything else that
        // holds postDrafts.
        postDraft.photoSource = PhotoSource.Remote(null, pUrl)
    }
}
