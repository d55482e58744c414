package app.post

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import java.io.File

/**
 * Renders a post's photo as it is framed (rotation, crop, orientation) into a temporary file of
 * the cache, whose uri the upload then reads.
 */
class PhotoProcessor(val context: Context) {

    fun saveToTempFile(bitmap: Bitmap): String {
        val file = File.createTempFile("post", ".jpg", context.cacheDir)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file).toString()
    }

    /**
     * Turns the photo by [rotation] degrees, then keeps [visibleBounds] (in the turned photo's
     * pixels) or else the centre at the orientation's ratio, 3:4 for a portrait, 4:3 otherwise.
     */
    fun processUri(uri: String, visibleBounds: Rect?, orientation: String, rotation: Int): String {
        val source = context.contentResolver.openInputStream(Uri.parse(uri))!!.use { BitmapFactory.decodeStream(it) }
        val turned = Bitmap.createBitmap(source, 0, 0, source.width, source.height,
            Matrix().apply { postRotate(rotation.toFloat()) }, true)
        val bounds = visibleBounds ?: run {
            val ratio = if (orientation == "portrait") 3f / 4 else 4f / 3
            val width = minOf(turned.width, (turned.height * ratio).toInt())
            val height = minOf(turned.height, (width / ratio).toInt())
            Rect(0, 0, width, height).apply { offset((turned.width - width) / 2, (turned.height - height) / 2) }
        }
        return saveToTempFile(Bitmap.createBitmap(turned, bounds.left, bounds.top, bounds.width(), bounds.height()))
    }
}
