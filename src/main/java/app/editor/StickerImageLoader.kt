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
            // Two option calls of the shrunk build (r(), j()) can't be told apart: left out.
            .load(stickerImage.standardUrl)
            .into(StickerImageTarget(this, onImageLoaded))
    }
}
