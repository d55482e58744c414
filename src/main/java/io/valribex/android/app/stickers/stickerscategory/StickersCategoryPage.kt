/*
 * A FrameLayout page that shows one sticker category as a three-column grid and passes sticker
 * taps to a listener set from outside. The layout is inflated and bound once, when the view is
 * created. setStickerPage then installs an adapter for the given category.
 */
package io.valribex.android.app.stickers.stickerscategory

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.stickers.ui.StickerAdapter
import app.stickers.ui.StickerAdapter.OnStickerSelectedListener
import binding.SimpleListBinding
import io.valribex.android.R
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.stickers.model.StickersCategoryUiModel

class StickersCategoryPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: SimpleListBinding

    /**
     * Read only when a sticker is tapped, so it may be set before or after setStickerPage; while
     * it is null, taps are dropped.
     */
    var stickerChooseListener: OnStickerSelectedListener? = null

    init {
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.layout_stickers_category_page, this, false)
        addView(view)
        binding = SimpleListBinding.bind(view).apply {
            recycler.layoutManager = GridLayoutManager(context, 3)
        }
    }

    fun setStickerPage(page: StickersCategoryUiModel) {
        // Each call replaces the previous adapter; the wrapper forwards every selection to
        // whichever listener is current at tap time.
        binding.recycler.adapter = StickerAdapter(page, object : OnStickerSelectedListener {
            override fun onStickerSelected(sticker: Image) {
                stickerChooseListener?.onStickerSelected(sticker)
            }
        })
    }
}
