package app.ixritra

import androidx.activity.result.ActivityResultCallback
import io.valribex.android.app.ixritra.selection.PhotosSelectionActivity

/** The gallery loads once the media permission is granted. */
class PermissionResultCallback(private val activity: PhotosSelectionActivity) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        if (granted) activity.loadPhotos()
    }
}
