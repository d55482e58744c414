/*
 * Receives the bitmap Glide loads for a StickerImageLoader and stores it on that sticker. It sets
 * the sticker's size to the bitmap's pixel width and height, then passes the sticker to the
 * onImageLoaded callback.
 */
package app.editor

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.geometry.ReadOnlyPoint
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class StickerImageTarget(
    val sticker: StickerImageLoader,
    val onImageLoaded: (editableItem: EditableItem) -> Unit) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        sticker.bitmap = resource
        resource.also {
            sticker.size = ReadOnlyPoint(it.width.toFloat(), it.height.toFloat())
        }
        onImageLoaded(sticker)
    }

    /**
     * Clearing does nothing, so the sticker keeps the last bitmap it was given.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
