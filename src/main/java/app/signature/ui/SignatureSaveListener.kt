/*
 * Saves a finished drawing as a PNG in the signatures directory under the activity's files
 * directory, using a random UUID as the file name. It returns the file Uri as the data of an OK
 * result and finishes the activity. A failed save does nothing, so the activity stays open and
 * sets no result.
 */
package app.signature.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import io.valribex.android.app.creation.signature.DrawingActivity
import io.valribex.android.externals.com.rm.freedrawview.FreeDrawView
import java.io.File
import java.util.UUID
import app.geometry.BitmapFileWriter

class SignatureSaveListener(val activity: DrawingActivity) : FreeDrawView.SaveListener {
    override fun onSaveFailed() {
    }

    override fun onSaved(draw: Bitmap) {
        val signaturesDir = File(activity.filesDir, "signatures/")
        if (!signaturesDir.exists()) {
            signaturesDir.mkdir()
        }
        val fileName = UUID.randomUUID().toString() + ".png"
        val signature = File(signaturesDir, fileName)

        BitmapFileWriter.saveBitmap(draw, signature, Bitmap.CompressFormat.PNG, 100)

        val resultUri = Uri.fromFile(signature)
        val returnedIntent = Intent()
        returnedIntent.data = resultUri
        activity.setResult(Activity.RESULT_OK, returnedIntent)
        activity.finish()
    }

}
