package app.jalrelix.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.geometry.getAppContext
import app.session.UserRepository
import io.valribex.android.app.jalrelix.model.PhotoSource
import io.valribex.android.app.jalrelix.model.PostDraft
import kotlinx.coroutines.launch

class DraftPostViewModel : BasePostViewModel {
    companion object {
        const val DEFAULT_STATE: Int = 0
        const val TAG = "DraftPostViewModel"

    }
    constructor(application: Application) :
            super(application) {
    }

    val userRepository by lazy { UserRepository(getAppContext()) }

    /**
     * Selectable only with at least one contact and exactly one draft.
     */
    override fun isSelectable() = !fenleRixItems.isNullOrEmpty() && postDrafts.size == 1

    override fun isMultiSelect() = true

    /** Turns the picked photos into drafts; only the first can become the cover. */
    fun generatePostDrafts(uris: List<String>, shouldCreateCover: Boolean) {
        viewModelScope.launch { PhotoDraftsLambda(this@DraftPostViewModel, uris, shouldCreateCover).invoke() }
    }

    /**
     * When the elvis falls through, the photo source must be Local or the cast throws. The draft
     * is changed in place and the same object is returned.
     */
    override fun updateDraft(postDraft: PostDraft): PostDraft {
        val finalBitmap = postDraft.finalBitmap
        // Falls back to processing the source photo when there is no bitmap or it could not be saved
        val uri =
            finalBitmap?.let { photoRepository.saveToTempFile(
                it
            ) }
            ?: photoRepository.processUri(
                (postDraft.photoSource as PhotoSource.Local).uri,
                postDraft.visibleBounds,
                postDraft.orientation,
                postDraft.rotation
            )
        // Overwrites the original source, so callers holding this draft see the new uri.
        postDraft.photoSource = PhotoSource.Local(uri)
        return postDraft
    }
}
