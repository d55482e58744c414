/*
 * Rotates bitmaps loaded by Glide, keeping the angle in the cache key and in equality so each
 * angle is cached separately.
 */
package app.geometry

import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** A Glide transformation that turns the picture by [degrees]. */
class RotateTransformation(private val degrees: Int) : BitmapTransformation() {
    /**
     * Zero hands back the input as is; any other angle makes a new filtered bitmap, not one from
     * the pool, and a 90-degree turn swaps width and height.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        if (degrees == 0) toTransform
        else Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, toTransform.height,
            Matrix().apply { postRotate(degrees.toFloat()) }, true)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("rotate$degrees".toByteArray())
    }

    override fun equals(other: Any?) = other is RotateTransformation && other.degrees == degrees

    override fun hashCode() = degrees
}
