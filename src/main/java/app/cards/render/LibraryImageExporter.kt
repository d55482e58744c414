/*
 * Exports a library image at print resolution. An image with no saved edit state is returned as
 * its original Uri, and no file is written. Otherwise the image is decoded and turned by its saved
 * orientation. It is cropped between the start and end points and stretched over a bitmap scaled
 * up from the card size. That bitmap is written to a temporary file at quality 90.
 */
package app.cards.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import io.valribex.android.app.iguane.models.LibraryImage
import io.valribex.android.app.iguane.models.Size
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt

class LibraryImageExporter(
    private val context: Context,
    private val customization: LibraryImage.Customization,
    private val size: Size,
    private val outputDir: File
) {

    fun export(): Uri {
        val state = customization.state ?: return Uri.parse(customization.image)

        // Scale the card size up to the export resolution.
        val (printWidth, printHeight) = listOf(
            size.width,
            size.height
        ).map {
            it * 4.166106706087891
        }
            .map { it.roundToInt() }

        val printBmp = Bitmap.createBitmap(printWidth, printHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(printBmp)

        val stream = context.contentResolver.openInputStream(Uri.parse(customization.image))
        val bitmap = stream.use { BitmapFactory.decodeStream(it) }

        val width = bitmap.width
        val height = bitmap.height
        val matrix2 = Matrix()
        // The rotation runs even for orientation 0, and the crop points refer to this rotated
        // image.
        matrix2.postRotate(state.imageViewState.orientation.toFloat())
        val photo = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix2, true)

        val startPoint = state.startPoint
        val endPoint = state.endPoint

        // Coordinates are rounded: 10.6 becomes 11.
        val src = android.graphics.Rect(
            startPoint.x.roundToInt(),
            startPoint.y.roundToInt(),
            endPoint.x.roundToInt(),
            endPoint.y.roundToInt()
        )
        // The crop fills the whole print bitmap, so a crop whose aspect ratio differs from the
        // card's is stretched.
        val dst = android.graphics.Rect(0, 0, printWidth, printHeight)
        val paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            isDither = true
        }
        canvas.drawBitmap(photo, src, dst, paint)

        val frontFile = File.createTempFile("img", ".jpg", outputDir)
        // Quality 90 is applied in whichever format ImageFormat.compressFormat gives.
        FileOutputStream(frontFile).use { printBmp.compress(ImageFormat.compressFormat, 90, it) }

        return Uri.fromFile(frontFile)
    }
}
