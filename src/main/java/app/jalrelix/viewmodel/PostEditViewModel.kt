/*
 * Compares an edited post draft against the original post and exposes whether saving is allowed as
 * LiveData. Before a draft is stored, it renders any photo edits into a new local file.
 * originalPost must be assigned before any change callback runs, because canSave and
 * hasLocalChanges both read it.
 */
package app.jalrelix.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.common.Result2
import app.ui.common.SingleEventLiveData
import io.valribex.android.app.jalrelix.model.PhotoSource
import io.valribex.android.app.jalrelix.model.Post
import io.valribex.android.app.jalrelix.model.PostDraft

class PostEditViewModel(application: Application) : BasePostViewModel(application) {
    /**
     * Selection is off when fenleRixItems is null or empty.
     */
    override fun isSelectable() = fenleRixItems?.isNotEmpty() ?: false
    val eventChannel = SingleEventLiveData<Result2<*>>()
    val events = eventChannel
    private val saveEnabled = MutableLiveData<Boolean>()
    val saveEnabledLive: LiveData<Boolean> = saveEnabled
    /**
     * Saving is enabled by a caption, cover or orientation difference, by a pending photo edit, or
     * by at least one chosen family space.
     */
    fun canSave(): Boolean {
        return this.currentDraft().caption != originalPost.caption
                || this.currentDraft().isCover != initialized
                || this.currentDraft().orientation != originalPost.orientation
                || hasLocalChanges()
                || this.currentDraft().selectedFamilySpaces.isNotEmpty()
    }

    // True when the photo itself was edited and has to be rendered again
    fun hasLocalChanges() = (this.currentDraft().orientation != originalPost.orientation)
            || (this.currentDraft().rotation != 0)
            || (this.currentDraft().visibleBounds != null)
            || (this.currentDraft().finalBitmap != null)


    /**
     * Edits are checked on the current draft, not on the passed one. When edits exist, a finished
     * bitmap is written out directly; otherwise the source must be PhotoSource.Local, or the cast
     * throws.
     */
    override fun updateDraft(draft: PostDraft): PostDraft {
        if (hasLocalChanges()) {
            val fileUri = draft.finalBitmap?.let {
                photoRepository.saveToTempFile(it)
            } ?: photoRepository.processUri(
                (draft.photoSource as PhotoSource.Local).uri,
                draft.visibleBounds,
                draft.orientation,
                draft.rotation
            )
            // The draft now refers to the rendered file instead of its earlier source.
            draft.photoSource = PhotoSource.Local(fileUri)
        }
        return draft
    }

    override fun onCurrentChanged() {
        // postValue allows this callback to run off the main thread.
        saveEnabled.postValue(canSave())
    }

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var originalPost: Post

    suspend fun deletePost() = FamilyMemberRemoveJob(this).run()
    override fun isMultiSelect() = canSave()
}
