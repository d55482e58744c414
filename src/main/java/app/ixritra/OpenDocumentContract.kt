/*
 * Builds a system document-picker intent limited to the given MIME types and to openable
 * documents, with read and persistable URI permission flags. It returns the picked document's Uri,
 * or null.
 */
package app.ixritra

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

class OpenDocumentContract: ActivityResultContract<Array<String>, Uri?>() {
    override fun createIntent(context: Context, input: Array<String>): Intent {
        return (Intent(Intent.ACTION_OPEN_DOCUMENT)
            .putExtra(Intent.EXTRA_MIME_TYPES, input)
            .setType("*/*")) // MIME type is determined by Intent.EXTRA_MIME_TYPES above
            .addCategory(Intent.CATEGORY_OPENABLE)
            .addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // Null when the result is not OK, when no intent comes back, or when the intent carries no
        // data.
        return intent.takeIf {
            resultCode == Activity.RESULT_OK
        }?.data
    }
}
