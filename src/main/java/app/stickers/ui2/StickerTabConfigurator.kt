package app.stickers.ui2

import android.graphics.drawable.PictureDrawable
import android.net.Uri
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.valribex.android.app.stickers.CustomizeStickersActivity
import io.valribex.android.app.stickers.model.StickersCategoryUiModel

class StickerTabConfigurator(
    private val activity: CustomizeStickersActivity,
    private val stickersCategories: List<StickersCategoryUiModel>
) :
    TabLayoutMediator.TabConfigurationStrategy {
    /**
     * TabLayoutMediator calls this once per tab, and position indexes stickersCategories directly.
     * The list needs an entry for every page, or this throws.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {

        // Load the category icon as a PictureDrawable into the tab
        // Two option calls of the shrunk build (r(), j()) can't be told apart: left out.
        Glide.with(activity)
            .`as`(PictureDrawable::class.java)
            .load(Uri.parse(stickersCategories[position].icon))
            .into(TabIconLoadTarget(tab))
    }
}
