/*
 * Merges photos from the system picker into the gallery's view model, keyed by their URI strings.
 */
package app.ixritra

import androidx.activity.result.ActivityResultCallback
import io.valribex.android.app.ixritra.selection.PhotosSelectionActivity
import io.valribex.android.app.ixritra.selection.model.PhotoViewItem
import android.net.Uri

/** Photos picked outside the gallery grid are shown first and selected. */
class PickResultCallback(private val activity: PhotosSelectionActivity) : ActivityResultCallback<List<Uri>> {
    override fun onActivityResult(uris: List<Uri>) {
        val viewModel = activity.viewModel
        // Each new photo is inserted at index 0, so several picks end up in reverse order; an
        // empty list changes nothing.
        uris.map(Uri::toString).forEach { uri ->
            if (!viewModel.photos.contains(uri)) viewModel.photos.add(0, uri)
            if (!viewModel.selectedPhotos.contains(uri)) viewModel.toggleSelection(PhotoViewItem(uri))
        }
    }
}
