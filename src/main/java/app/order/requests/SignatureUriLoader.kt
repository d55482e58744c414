package app.order.requests

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Loads the signature image [Uri] instances: the given presets followed by the saved signature files.
 */
object SignatureUriLoader {

    @JvmStatic
    fun loadSignatureUris(context: Context, presets: List<String>): List<Uri> {
        val prebuiltSignatures = presets.map { Uri.parse(it) }

        // Load all saved signature files from files directory.
        val signaturesDirectory = File(context.filesDir, "signatures/")
        // listFiles returns null when the directory is missing or cannot be read, so that case
        // falls back to an empty array.
        if(!signaturesDirectory.exists()) {
            signaturesDirectory.mkdir()
        }
        // signature.png in filesDir is also checked. The filter below drops it when it is absent
        // or empty.
        val files = (signaturesDirectory.listFiles() ?: emptyArray()) + File(context.filesDir, "signature.png")
        val customSignatures = files.asSequence()
            .filter { it.exists() && it.length() > 0 }
            .sortedBy { it.lastModified() } // Sort by last modification time, oldest first
            .map { Uri.fromFile(it) }
            .toList()

        // Presets always come before the saved signatures.
        return prebuiltSignatures + customSignatures
    }

}
