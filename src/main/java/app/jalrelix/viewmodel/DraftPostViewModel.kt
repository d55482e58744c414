package app.jalrelix.viewmodel

import android.app.Application
import app.geometry.getAppContext
import app.session.UserRepository
import io.valribex.android.app.jalrelix.model.PhotoSource
import io.valribex.android.app.jalrelix.model.PostDraft

class DraftPostViewModel : BasePostViewModel {
    companion object {
        const val DEFAULT_STATE: Int = 0

    }
    constructor(application: Application) :
            super(application) {
    }

    private val lazyUseCase: Lazy<UserRepository> = lazy { UserRepository(getAppContext()) }

    /**
     * Selectable only with at least one contact and exactly one draft.
     */
    override val isSelectable: Boolean
        get() = !contacts.isNullOrEmpty() && postDrafts.size == 1

    override val isMultiSelect: Boolean
        get() = true

    /**
     * When the elvis falls through, the photo source must be Local or the cast throws. The draft
     * is changed in place and the same object is returned.
     */
    override fun updateDraft(postDraft: PostDraft): PostDraft {
        val finalBitmap = postDraft.finalBitmap
        // Falls back to processing the source photo when there is no bitmap or it could not be saved
        val uri =
            finalBitmap?.let { photoRepository.value.saveToTempFile(
                it
            ) }
            ?: photoRepository.value.processUri(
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
