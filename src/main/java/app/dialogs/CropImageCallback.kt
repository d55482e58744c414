/*
 * When the cropped file is ready, decodes it from its path into the profile stamp view, then
 * registers the photo context menu.
 */
package app.dialogs

import android.graphics.BitmapFactory
import android.net.Uri
import app.geometry.FileReadyListener

class CropImageCallback(private val activity: ProfileFragment) : FileReadyListener {
    override fun onFileReady(uri: Uri) {
        val bitmap = BitmapFactory.decodeFile(uri.path)
        activity.binding.profileStamp.setImageBitmap(bitmap)
        activity.registerPhotoContextMenu()
    }
}
