package app.post

import android.net.Uri
import app.api.ApiClient
import app.api.FileUploadRepository
import io.valribex.android.app.managers.card.UploadType

/** Uploads one local photo through a signed URL, reporting 0 to 100 %; gives its URL. */
class PhotoUploadCoroutine(
    private val processor: PhotoProcessor,
    private val uri: String,
    private val onProgress: (Int) -> Unit
) {
    // The upload's request body reads the file and closes it.
    suspend operator fun invoke(): String = FileUploadRepository.upload(ApiClient.create(processor.context),
        processor.context.contentResolver.openFileDescriptor(Uri.parse(uri), "r")!!, UploadType.IMAGE, onProgress)
}
