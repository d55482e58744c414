/*
 * Copies the content behind a Uri into a new, uniquely named temp file inside the given directory
 * and returns that file. It returns null when the stream can't be opened or any step throws, and
 * sends the exception to the crash logger.
 */
package app.checkout

import android.content.Context
import android.net.Uri
import app.logging.CrashlyticsLogger
import java.io.File
import java.io.FileOutputStream

internal class CopyPhotoToFile(
    private val context: Context,
    private val uri: Uri,
    private val file: File,
) {
    suspend fun copy(): File? {
        try {
            // A null stream from the resolver returns null without logging anything.
            val inputStream = context.contentResolver.openInputStream(uri) ?: return null
            return inputStream.use { input ->
                val outputFile = File.createTempFile("copy", null, file)
                FileOutputStream(outputFile).use { output ->
                    input.copyTo(output)
                }
                outputFile
            }
        } catch (ex: Exception) {
            CrashlyticsLogger.recordException(RuntimeException("Cannot copyPhoto in CreateCardViewModel", ex))
            return null
        }
    }
}
