package app.editor

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.geometry.ReadOnlyPoint

class StickerImageTarget(
    val sticker: StickerImageLoader,
    val onImageLoaded: (editableItem: EditableItem) -> Unit) : e7.c_2<Bitmap>() {

    /**
     * Stores the bitmap and its pixel size on the sticker before the callback runs, so the
     * callback receives an item that is already sized.
     */
    override fun a_6(resource: Any) {
        sticker.bitmap = resource as Bitmap
        resource.also {
            sticker.size = ReadOnlyPoint(it.width, it.height)
        }
        onImageLoaded(sticker)
    }

    override fun l(placeholder: Drawable?) {

    }
}
