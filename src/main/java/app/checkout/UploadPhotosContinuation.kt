/*
 * Copies the picked images into the draft directory on the IO dispatcher and keeps the file URIs
 * of the copies that succeed. Those URIs are placed ahead of the value read under the "photos" key
 * and passed to savedStateHandle.e. What b then returns for that key is posted to photosLiveData.
 */
package app.checkout

import android.net.Uri
import app.geometry.getAppContext
import io.valribex.android.app.creation.CreateCardViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadPhotosContinuation(
    private val creationViewModel: CreateCardViewModel,
    private val uris: List<Uri>
) {
    suspend fun run() {
        creationViewModel.awaitInit()

        val application = creationViewModel
        val photoFile = application.getDraftDirectory()
        val photos = uris.mapNotNull { sourceUri ->
            val context = application.getAppContext()
            // The copies run one URI at a time, and mapNotNull drops any source whose copy returns
            // null.
            withContext(Dispatchers.IO) { copyPhotoToFile(context, sourceUri, photoFile) }
                ?.let { file -> Uri.fromFile(file).toString() }
        }

        // The non-null assertion means the "photos" key must already hold a value, or this throws.
        val value = application.savedStateHandle.b<List<String>>("photos")!!
        // New photos come before the ones already stored
        val allPhotos = photos + value

        application.savedStateHandle.e(allPhotos, "photos")
        application.photosLiveData.value = application.savedStateHandle.b<List<String>>("photos")
    }
}
