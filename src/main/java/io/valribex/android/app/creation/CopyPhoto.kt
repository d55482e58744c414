/*
 * Copies the content behind a URI into a new temp file in the given directory and returns that
 * file, or null when the content resolver opens no stream.
 */
package io.valribex.android.app.creation

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

suspend fun copyPhoto(
    context: Context,
    uri: Uri,
    directory: File
): File? {
    context.contentResolver.openInputStream(uri)?.use { inputStream ->
        val file = File.createTempFile("copy", null, directory)
        FileOutputStream(file).use { outputStream ->
            inputStream.copyTo(outputStream)
        }
        return file
    }
    return null
}
