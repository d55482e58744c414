/*
 * Passes each sticker that StickerAdapter reports as selected to the given StickerPagesAdapter's
 * listener.
 */
package app.checkout

import app.stickers.ui.StickerAdapter
import io.valribex.android.app.data.model.Image

internal class StickerSelectionListener(private val listener: StickerPagesAdapter) : StickerAdapter.OnStickerSelectedListener {
    override fun onStickerSelected(sticker: Image) {
        listener.listener(sticker)
    }
}
