/*
 * Wraps a no-argument call on BaseUploadViewModel; each invoke forwards to uploadPostDrafts on the
 * given view model.
 */
package app.jalrelix.listeners

import app.jalrelix.viewmodel.BaseUploadViewModel

/** Reference to BaseUploadViewModel::uploadPhotos. */
class UploadPhotosReference(private val viewModel: BaseUploadViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.uploadPostDrafts()
    }
}
