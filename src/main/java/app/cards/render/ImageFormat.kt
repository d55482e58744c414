package app.cards.render

import android.graphics.Bitmap

/**
 * The format the exporters write a rendered customization in before it is uploaded.
 */
object ImageFormat {
    val compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
}
