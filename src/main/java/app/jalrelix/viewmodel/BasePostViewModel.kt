package app.jalrelix.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.family.mapping.FenleRixMapper
import app.family.mapping.PostEditor
import app.geometry.getAppContext
import app.post.FenleRixRepository
import app.post.PhotoProcessor
import app.post.PostRepository
import app.ui.common.Result2
import app.ui.common.SingleEventLiveData
import io.valribex.android.app.jalrelix.model.PostDraft
import io.valribex.android.app.jalrelix.model.PostFenleRixItem
import io.valribex.android.app.jalrelix.model.PostItem
import java.text.SimpleDateFormat
import java.util.Locale

abstract class BasePostViewModel(application: Application) : AndroidViewModel(application) {
    val fenleRixRepository by lazy {
        FenleRixRepository(getAppContext())
    }
    val photoRepository by lazy {
        PhotoProcessor(getAppContext())
    }
    val contactRepository by lazy {
        PostRepository(getAppContext())
    }
    protected abstract fun isMultiSelect(): Boolean
    protected abstract fun isSelectable(): Boolean
    protected var initialized = false
    protected var currentIndex = 0
    protected var fenleRixItems: List<PostFenleRixItem>? = null
    protected var isActive = false
    protected val draftSelector by lazy { FenleRixMapper() }
    protected val postEditor by lazy { PostEditor() }

    private val mutablePostItems = MutableLiveData<List<PostItem>>()
    val postItems: LiveData<List<PostItem>> = mutablePostItems
    private val mutableDrafts = SingleEventLiveData<Result2<List<PostDraft>>>()
    val drafts: LiveData<Result2<List<PostDraft>>> = mutableDrafts
    private val mutableHasPrevious = MutableLiveData<Boolean>()
    val hasPrevious: LiveData<Boolean> = mutableHasPrevious
    private val mutableHasNext = MutableLiveData<Boolean>()
    val hasNext: LiveData<Boolean> = mutableHasNext
    private val mutableHasMultiple = MutableLiveData<Boolean>()
    val hasMultiple: LiveData<Boolean> = mutableHasMultiple
    protected var pendingIndex: Int = -1
    protected var postDrafts: List<PostDraft> = ArrayList()

    protected abstract fun updateDraft(draft: PostDraft): PostDraft

    protected open fun onCurrentChanged() = Unit

    /**
     * Throws IndexOutOfBoundsException if currentIndex is outside postDrafts, including when the
     * list is empty.
     */
    protected fun currentDraft(): PostDraft = postDrafts[currentIndex]

    /**
     * The checks use != rather than bounds. One draft gives false for all three. An empty list
     * gives true for hasMultiple and hasNext, because 0 != 1 and 0 != -1.
     */
    protected fun updateNavigationState() {
        mutableHasMultiple.postValue(postDrafts.size != 1)
        mutableHasPrevious.postValue(currentIndex != 0)
        mutableHasNext.postValue(currentIndex != postDrafts.size - 1)
    }

    /**
     * Builds one item per draft, in order. Only the draft at currentIndex is marked selected, and
     * only while isActive.
     */
    protected fun buildPostItems() {
        mutablePostItems.postValue(postDrafts.mapIndexed { index, draft ->
            PostItem(
                photoSource = draft.photoSource,
                previewOrientation = draft.orientation,
                previewRotation = draft.rotation,
                previewState = draft.imageViewState,
                author = draft.author,
                editor = draft.editor,
                editionDate = draft.editedAt?.let {
                    // editedAt holds seconds and is converted to Long before multiplying, so the
                    // milliseconds don't overflow Int. For example, 86400 becomes 86400000 ms,
                    // which shows as "02 january" in an English locale under UTC.
                    SimpleDateFormat("dd MMMM", Locale.getDefault())
                        .format(it.toLong() * 1000)
                        .lowercase()
                },
                editionTime = draft.editedAt?.let {
                    // Uses a 24-hour clock with no leading zero on the hour, for example "9:05".
                    SimpleDateFormat("H:mm", Locale.getDefault())
                        .format(it.toLong() * 1000)
                },
                isCover = draft.isCover,
                caption = draft.caption,
                isInSelectState = isSelectable(),
                isSelected = index == currentIndex && isActive
            )
        })
    }
}
