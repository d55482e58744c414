/*
 * Builds a card image by drawing each photo into its layout zone over or under the theme image.
 * The result is saved as a temporary PNG, and its file Uri is returned. Each photo is read,
 * decoded and turned by its saved orientation. It is then cropped between its start and end points
 * and stretched to the zone size on a separate card-size layer. That layer, rotated for angled
 * zones, is drawn onto the main canvas at the zone's rotated bounds. Photo k always goes into
 * layout zone k.
 */
package app.cards.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import app.cardflow.ThemeCacheManager
import app.logging.CrashlyticsLogger
import io.valribex.android.app.data.cardgeneration.model.ViewPhotoObject
import io.valribex.android.app.iguane.models.Size
import java.io.File
import java.io.FileOutputStream

class CardPhotoRenderer(
    private val size: Size,
    private val themeId: Int,
    private val layoutProvider: ThemeCacheManager,
    private val context: Context,
    private val photos: List<ViewPhotoObject?>,
    private val outputDir: File
) {
    suspend fun render(): Uri {
        val frontBmp = Bitmap.createBitmap(
            size.width.toInt(),
            size.height.toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(frontBmp)

        CrashlyticsLogger.log("CreateCardPhotoManager: theme_id = $themeId")
        // Throws NullPointerException when the theme or layout cannot be loaded for this id.
        val (theme, layout) = layoutProvider.loadThemeAndLayout(themeId)!!
        val layoutFile = theme.getImageFile(context)
        val backgroundBitmap = BitmapFactory.decodeFile(layoutFile.absolutePath)
        // The theme image goes under the photos, or over them for a foreground layout.
        if (layout.foreground == false) {
            canvas.drawBitmap(backgroundBitmap, 0f, 0f, null)
        }

        photos.forEachIndexed { k, photo ->
            // A zone left without a photo keeps the theme image alone.
            if (photo == null) return@forEachIndexed
            val photoUri = photo.uri
            val state = photo.state
            // More photos than zones makes this lookup throw IndexOutOfBoundsException.
            val zone = layout.zones[k]

            // A stream that fails to open is recorded and then stops the render with a clear error.
            val stream = try {
                context.contentResolver.openInputStream(Uri.parse(photoUri))
            } catch (e: Exception) {
                CrashlyticsLogger.recordException(e)
                throw IllegalStateException("Cannot open photo at position $k", e)
            }
            var bitmap = stream.use { BitmapFactory.decodeStream(it) }

            // A photo with no saved state throws NullPointerException here.
            val startMatrix = state!!.startPoint
            val endMatrix = state.endPoint
            val view = state.imageViewState
            // The crop points apply to the rotated bitmap, so rotating first matters; for example,
            // 90° turns a 3000x2000 photo into 2000x3000.
            if (view.orientation != 0) {
                val matrix = Matrix().apply { postRotate(view.orientation.toFloat()) }
                bitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    matrix,
                    true
                )
            }

            // Each zone gets its own card-size layer, so the zone's rotation changes only this
            // layer and not the main canvas.
            val cardCustomizationBmp = Bitmap.createBitmap(
                size.width.toInt(),
                size.height.toInt(),
                Bitmap.Config.ARGB_8888
            )
            val cardCustomizationPart = Canvas(cardCustomizationBmp)
            if (zone.angle != 0) {
                cardCustomizationPart.save()
                // Moves the origin by rotatedHeight across and rotatedWidth down before rotating,
                // so the turned zone starts from that point on the layer.
                cardCustomizationPart.translate(
                    zone.rotatedHeight.toFloat(),
                    zone.rotatedWidth.toFloat()
                )
                cardCustomizationPart.rotate(zone.angle.toFloat())
            }
            // Coordinates are truncated, not rounded: a start x of 10.9 becomes 10.
            val srcRect = android.graphics.Rect(
                startMatrix.x.toInt(),
                startMatrix.y.toInt(),
                endMatrix.x.toInt(),
                endMatrix.y.toInt()
            )
            // The crop is stretched to the zone size: a 1000x500 crop into a 500x250 zone is
            // halved, while a crop of another aspect ratio is distorted.
            val dstRect = android.graphics.Rect(0, 0, zone.width, zone.height)
            val paint = Paint().apply {
                isAntiAlias = true
                isFilterBitmap = true
                isDither = true
            }
            cardCustomizationPart.drawBitmap(bitmap, srcRect, dstRect, paint)

            val cardBoundsForPart = zone.rotatedBounds
            canvas.drawBitmap(
                cardCustomizationBmp,
                cardBoundsForPart.x,
                cardBoundsForPart.y,
                null
            )
            // Frees each layer's pixels before the next zone allocates its own.
            cardCustomizationBmp.recycle()
        }

        if (layout.foreground == true) {
            canvas.drawBitmap(backgroundBitmap, 0f, 0f, null)
        }

        val imageFile: File = File.createTempFile("img", ".png", outputDir)
        FileOutputStream(imageFile).use { out ->
            frontBmp.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        return Uri.fromFile(imageFile)
    }
}
