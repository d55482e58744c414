/*
 * Shows sticker pages in a swipeable pager with one icon tab per page. Picking an item returns its
 * position to the caller as an OK result and closes the screen.
 */
package io.valribex.android.app.ui.activities.cards.customize

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.valribex.android.R
import io.valribex.android.app.creation.StickersPagerAdapter
import io.valribex.android.app.managers.StickersManager
import io.valribex.android.app.ui.activities.common.BaseActivity

class CustomizeStickersActivity : BaseActivity() {
    companion object {
        /**
         * Key under which the result intent carries the Int that the adapter callback reports.
         */
        const val STICKER_RES_EXTRA = "stickerPosition"

        @JvmStatic
        fun newIntent(context: Context) = Intent(context, CustomizeStickersActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customize_stickers)

        // The adapter and the tab icons both index StickersManager.STICKER_PAGES, so each tab
        // matches its page.
        findViewById<ViewPager2>(R.id.pager).adapter = StickersPagerAdapter(StickersManager.STICKER_PAGES) { position ->
            val intent = Intent().apply {
                putExtra(STICKER_RES_EXTRA, position)
            }
            setResult(Activity.RESULT_OK, intent)
            // Finishing right after setResult returns the picked position to the caller at once.
            finish()
        }

        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tab_layout),
            findViewById<ViewPager2>(R.id.pager)
        ) { tab, position ->
            tab.icon = ContextCompat.getDrawable(this, StickersManager.STICKER_PAGES[position].icon)
        }.attach()
    }
}
