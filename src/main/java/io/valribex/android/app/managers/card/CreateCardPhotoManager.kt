/*
 * Builds a finished card image and returns the Uri of a PNG written into destination. It starts
 * with a transparent bitmap of the target size. The theme bitmap is drawn before the user photos,
 * or after them when layout.foreground is set. Each ViewPhotoObject is paired by index with a
 * layout zone, and its saved crop is drawn there. All decoding, drawing and file writing runs
 * inside withContext(Dispatchers.IO), so callers may suspend from the main thread.
 */
package io.valribex.android.app.managers.card

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri

import androidx.core.net.toUri

import io.valribex.android.app.application.CrashHandler
import io.valribex.android.app.data.cardgeneration.ViewPhotoObject
import io.valribex.android.app.iguane.domain.CardThemesRepository
import io.valribex.android.app.iguane.models.Size

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CreateCardPhotoManager {

    suspend fun buildPhoto(
        context: Context,
        themeId: Int,
        viewPhotoObjects: List<ViewPhotoObject>,
        size: Size,
        destination: File
    ): Uri {
        val repository = CardThemesRepository(context)
        return withContext(Dispatchers.IO) {
            val resultBitmap = Bitmap.createBitmap(size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888)
            val canvas1 = Canvas(resultBitmap)

            // theme
            CrashHandler.log("CreateCardPhotoManager: theme_id = $themeId")
            val (theme, layout) = repository.getThemeAndLayout(themeId)
            val themeBitmap = theme.getFile(context).run { BitmapFactory.decodeFile(absolutePath) }

            if (!layout.foreground) {
                canvas1.drawBitmap(themeBitmap, 0f, 0f, null)
            }

            // user pictures
            for (i in viewPhotoObjects.indices) {
                val (image, state) = viewPhotoObjects[i]
                // Photos and zones are matched by position, so layout.zones needs at least as many
                // entries as viewPhotoObjects, or this lookup throws IndexOutOfBoundsException.
                val zone = layout.zones[i]
                val originalBitmap = context.contentResolver.openInputStream(Uri.parse(image)).use { BitmapFactory.decodeStream(it) }

                val startPoint = state.startPoint
                val endPoint = state.endPoint
                val imageViewState = state.imageViewState

                // rotate
                val orientation = imageViewState.orientation
                // The whole photo is rotated before cropping, so startPoint and endPoint are read
                // in rotated coordinates; a 400x300 photo with orientation 90 becomes 300x400.
                val finalBitmap = if (orientation != 0) {
                    val matrix = Matrix().apply {
                        postRotate(orientation.toFloat())
                    }
                    Bitmap.createBitmap(
                        originalBitmap, 0, 0,
                        originalBitmap.width, originalBitmap.height, matrix, true
                    )
                } else originalBitmap

                // Each zone gets a card-sized scratch bitmap, so content rotated by the zone angle
                // is not clipped to the zone's own width and height before it is placed.
                val zoneBitmap = Bitmap.createBitmap(size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888)
                val canvas2 = Canvas(zoneBitmap)

                // For a tilted zone, the canvas is moved to the rotation offset and then rotated,
                // so the crop drawn next lands at that angle.
                zone.angle.takeIf { it != 0 }?.let {
                    canvas2.save()
                    canvas2.translate(zone.rotationOffsetX.toFloat(), zone.rotationOffsetY.toFloat())
                    canvas2.rotate(zone.angle.toFloat())
                }

                // The source rectangle is scaled into the zone's size: a crop from (0,0) to
                // (800,600) drawn into a 400x300 zone is halved. The coordinates are truncated
                // with toInt.
                canvas2.drawBitmap(
                    finalBitmap,
                    Rect(
                        startPoint.x.toInt(),
                        startPoint.y.toInt(),
                        endPoint.x.toInt(),
                        endPoint.y.toInt()
                    ),
                    Rect(0, 0, zone.width, zone.height),
                    CropPictureManager.getBitmapPaint()
                )

                val canvasTopLeft = zone.canvasTopLeft
                canvas1.drawBitmap(zoneBitmap, canvasTopLeft.x, canvasTopLeft.y, null)

                // The scratch bitmap is freed on every pass, so pixel memory does not pile up
                // across many photos.
                zoneBitmap.recycle()
            }

            if (layout.foreground) {
                canvas1.drawBitmap(themeBitmap, 0f, 0f, null)
            }

            val output = File.createTempFile("img", ".png", destination)
            // PNG is lossless, so the quality value 100 has no effect on the output.
            FileOutputStream(output).use { resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

            output.toUri()
        }
    }
}
