/*
 * Turns a library image into a cropped JPEG sized for print. If the customization has no saved
 * state, the image's own Uri is returned untouched. Otherwise the size in points is converted to
 * pixels. The image is decoded and rotated by its saved orientation, and the region between the
 * saved start and end points is scaled to fill the output. getBitmapPaint is also used by
 * CreateCardPhotoManager, so both crops draw with the same smoothing settings.
 */
package io.valribex.android.app.managers.card

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri

import androidx.core.net.toUri

import io.valribex.android.app.iguane.models.LibraryImage
import io.valribex.android.app.iguane.models.Size

import java.io.File
import java.io.FileOutputStream

import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CropPictureManager {

    /**
     * Multiplies a size in points to get pixels, rounded to the nearest pixel; for example, 100
     * points gives 416.61, which becomes 417.
     */
    const val POINTS_TO_PIXEL_FACTOR = 4.166106706087891
    private val COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG
    private const val COMPRESS_QUALITY = 90

    private fun pointsToPixels(points: Double) =
        (points * POINTS_TO_PIXEL_FACTOR).roundToInt()

    suspend fun prepare(
        context: Context,
        customization: LibraryImage.Customization,
        size: Size,
        destination: File,
    ): Uri = withContext(Dispatchers.IO) {
        val state = customization.state
        if (state == null) return@withContext customization.image.toUri()

        // Both sides are converted the same way: 85.6 by 54 points becomes 357 by 225 pixels.
        val (width, height) = listOf(size.width, size.height).map { pointsToPixels(it) }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val imageUri = customization.image.toUri()
        val originalBitmap = context.contentResolver.openInputStream(imageUri).use { BitmapFactory.decodeStream(it) }
        val originalWidth = originalBitmap.width
        val originalHeight = originalBitmap.height

        val view = state.imageViewState
        // The rotation is applied even when orientation is 0, which then yields a bitmap of the
        // same size.
        val matrix = Matrix().apply { postRotate(view.orientation.toFloat()) }
        val rotatedBitmap = Bitmap.createBitmap(
            originalBitmap, 0, 0, originalWidth, originalHeight, matrix, true
        )

        // Crop corners are rounded here, whereas CreateCardPhotoManager truncates them, so the two
        // paths can differ by one pixel at an edge.
        val src = Rect(
            state.startPoint.x.roundToInt(),
            state.startPoint.y.roundToInt(),
            state.endPoint.x.roundToInt(),
            state.endPoint.y.roundToInt()
        )
        val dst = Rect(0, 0, width, height)
        canvas.drawBitmap(rotatedBitmap, src, dst, getBitmapPaint())

        val output = File.createTempFile("img", ".jpg", destination)
        FileOutputStream(output).use { bitmap.compress(COMPRESS_FORMAT, COMPRESS_QUALITY, it) }

        output.toUri()
    }

    @JvmStatic
    fun getBitmapPaint(): Paint {
        return Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            isDither = true
        }
    }
}
