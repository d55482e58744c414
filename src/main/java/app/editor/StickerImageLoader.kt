package app.editor

import android.content.Context
import app.geometry.FloatPoint
import com.bumptech.glide.Glide
import io.valribex.android.app.data.model.Image

class StickerImageLoader(
    context: Context,
    val stickerImage: Image,
    onImageLoaded: (editableItem: EditableItem) -> Unit) : EditableItem(FloatPoint(0.5f, 0.5f)) {

    /**
     * Starts centred at half scale. The bitmap and size are set only when the load completes.
     */
    init {
        scale = 0.5f
        Glide.with(context)
            .asBitmap()
            .r()
            .j()
            .load(stickerImage.standardUrl)
            .into(StickerImageTarget(this, onImageLoaded))
    }
}
