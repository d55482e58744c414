/*
 * Saves signature bitmaps as uniquely named PNG files in a signatures folder under the app's files
 * directory. It lists them as URIs after any preset URLs. A single legacy signature.png at the
 * root of the files directory is still included in that listing. The folder is created on demand,
 * so both listing and storing work before any signature has been saved.
 */
package io.valribex.android.app.managers

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import io.valribex.android.app.utils.BitmapUtils

import java.io.File
import java.util.UUID

object SignatureManager {

    private const val OLD_SIGNATURE_FILENAME = "signature.png"
    private const val SIGNATURE_FOLDER = "signatures/"

    private fun getOldSignatureFile(context: Context): File {
        return File(context.filesDir, OLD_SIGNATURE_FILENAME)
    }

    private fun getSignaturesFolder(context: Context): File {
        return File(context.filesDir, SIGNATURE_FOLDER).apply {
            // If mkdir fails, listFiles returns null, and getSignatureUris handles that by falling
            // back to an empty array.
            if (!exists()) mkdir()
        }
    }

    @JvmStatic
    fun getSignatureUris(context: Context, presets: List<String>): List<Uri> {
        // Presets keep the order they were given in and always come before stored files.
        val presetUris = presets.map { presetUrl -> Uri.parse(presetUrl) }
        // Stored signatures, newest first, after the presets
        val savedFiles = (getSignaturesFolder(context).listFiles() ?: emptyArray())
                .asSequence() + getOldSignatureFile(context)
        // The filter drops empty files and a legacy file that does not exist. Sorting ascending by
        // lastModified and then reversing gives newest first: files modified at 10, 30 and 20 come
        // out as 30, 20, 10.
        return presetUris + savedFiles
                .filter { file -> file.exists() && file.length() > 0 }
                .sortedBy { it.lastModified() }
                .map { file -> Uri.fromFile(file) }
                .toList()
                .reversed()
    }

    fun storeNewSignature(context: Context, signature: Bitmap): File {
        // A random UUID name gives each new signature its own file, so earlier signatures are
        // never overwritten.
        val file = File(getSignaturesFolder(context), UUID.randomUUID().toString() + ".png")
        BitmapUtils.writeToFilePNG(signature, file)
        return file
    }

}
