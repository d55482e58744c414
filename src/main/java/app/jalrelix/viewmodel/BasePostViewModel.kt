/*
 * Keeps a list of post drafts and a current page index, and turns them into LiveData for a paged
 * post editor. Subclasses decide the selection behaviour and how a draft is updated. Loading
 * drafts and family spaces is handed to separate loader classes that receive this view model and
 * write its public fields. After postDrafts or currentIndex change, buildPostItems and
 * updateNavigationState must be called again, because neither the item list nor the flags follow
 * the fields on their own. All publishing uses postValue, so updates reach observers
 * asynchronously on the main thread.
 */
package app.jalrelix.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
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
import kotlinx.coroutines.launch

abstract class BasePostViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The three repositories are built on first access, not when the view model is created.
     */
    val fenleRixRepository by lazy {
        FenleRixRepository(getAppContext())
    }
    val photoRepository by lazy {
        PhotoProcessor(getAppContext())
    }
    val contactRepository by lazy {
        PostRepository(getAppContext())
    }
    abstract fun isMultiSelect(): Boolean
    abstract fun isSelectable(): Boolean
    var initialized = false
    var currentIndex = 0
    var fenleRixItems: List<PostFenleRixItem>? = null
    var isActive = false
    protected val postEditor by lazy { PostEditor() }

    private val mutablePostItems = MutableLiveData<List<PostItem>>()
    val postItems: LiveData<List<PostItem>> = mutablePostItems
    val mutableDrafts = SingleEventLiveData<Result2<List<PostDraft>>>()
    val drafts: LiveData<Result2<List<PostDraft>>> = mutableDrafts
    private val mutableHasPrevious = MutableLiveData<Boolean>()
    val hasPrevious: LiveData<Boolean> = mutableHasPrevious
    private val mutableHasNext = MutableLiveData<Boolean>()
    val hasNext: LiveData<Boolean> = mutableHasNext
    private val mutableHasMultiple = MutableLiveData<Boolean>()
    val hasMultiple: LiveData<Boolean> = mutableHasMultiple
    var pendingIndex: Int = -1
    var postDrafts: MutableList<PostDraft> = ArrayList()

    /** The caption being edited (the fragments' name for isActive). */
    var isEditing: Boolean
        get() = isActive
        set(value) { isActive = value }
    /** The pager's page; the pager change listener sets it. */
    var selectedPosition: Int
        get() = currentIndex
        set(value) { currentIndex = value }
    var pendingRefresh = false

    fun refresh() = buildPostItems()
    fun updatePage() = updateNavigationState()
    fun refreshPostToolbar() = updateNavigationState()

    /**
     * Both loaders take this view model itself, which is why the draft list and the LiveData they
     * fill are not private.
     */
    suspend fun loadPostDrafts() = PostDraftsLoader(this).load()
    suspend fun fetchFamilySpaces() = FenleRixFetcher(this).fetch()

    abstract fun updateDraft(draft: PostDraft): PostDraft

    open fun onCurrentChanged() = Unit

    /**
     * Throws IndexOutOfBoundsException if currentIndex is outside postDrafts, for instance before
     * any drafts are loaded.
     */
    fun currentDraft(): PostDraft = postDrafts[currentIndex]

    /**
     * With three drafts and currentIndex 2, this posts hasMultiple true, hasPrevious true and
     * hasNext false; with one draft at index 0, all three are false.
     */
    fun updateNavigationState() {
        mutableHasMultiple.postValue(postDrafts.size != 1)
        mutableHasPrevious.postValue(currentIndex != 0)
        mutableHasNext.postValue(currentIndex != postDrafts.size - 1)
    }

    fun buildPostItems() {
        mutablePostItems.postValue(postDrafts.mapIndexed { index, draft ->
            PostItem(
                photoSource = draft.photoSource,
                orientation = draft.orientation,
                rotation = draft.rotation,
                imageViewState = draft.imageViewState,
                author = draft.author,
                editor = draft.editor,
                editionDate = draft.editedAt?.let {
                    // editedAt is taken as seconds since the epoch and scaled to milliseconds. The
                    // day and full month name follow the device locale and are lowercased, so a
                    // date prints like 05 march.
                    SimpleDateFormat("dd MMMM", Locale.getDefault())
                        .format(it.toLong() * 1000)
                        .lowercase()
                },
                editionTime = draft.editedAt?.let {
                    // The H pattern gives the hour without a leading zero, as in 9:05.
                    SimpleDateFormat("H:mm", Locale.getDefault())
                        .format(it.toLong() * 1000)
                },
                isCover = draft.isCover,
                caption = draft.caption,
                showDuplicateButton = isSelectable(),
                isEditMode = index == currentIndex && isActive
            )
        })
    }
}
