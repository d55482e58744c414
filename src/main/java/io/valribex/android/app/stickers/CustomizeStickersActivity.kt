/*
 * Shows sticker categories as swipeable tabbed pages, driven by the stickers LiveData from
 * StickersViewModel. Each emitted Result2 switches the root between loading, content and error
 * states. On success the category list feeds both the pager adapter and the tab configurator, so
 * pages and tabs come from the same list.
 */
package io.valribex.android.app.stickers

import android.os.Bundle
import androidx.activity.viewModels
import app.checkout.StickerPagesAdapter
import app.stickers.ui2.ImagePickResultHandler
import app.stickers.ui2.StickerTabConfigurator
import app.stickers.ui2.StickersViewModel
import io.valribex.android.app.ui.activities.common.BaseActivity
import app.ui.common.Result2
import app.ui.state.showContent
import app.ui.state.showError
import app.ui.state.showLoading
import binding.TabbedStateBinding
import com.google.android.material.tabs.TabLayoutMediator

class CustomizeStickersActivity : BaseActivity() {

    /**
     * Inflated on first access, which happens in onCreate before any observer callback touches the
     * views.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        TabbedStateBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<StickersViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        viewModel.stickers.observe(this) { result ->
            when (result) {
                is Result2.Loading -> binding.root.showLoading()
                is Result2.Success -> result.data.stickersCategories.run {
                    binding.root.showContent()
                    // Inside run, this is the category list, so the adapter gets one page per
                    // category; the activity is passed explicitly for image-pick handling.
                    binding.pager.setAdapter(StickerPagesAdapter(this, ImagePickResultHandler(this@CustomizeStickersActivity)))
                    // Attaching links the tab strip to the pager so that selecting a tab and
                    // swiping stay in sync; each tab is set up by the configurator from the same
                    // category list.
                    TabLayoutMediator(
                        binding.tabLayout,
                        binding.pager,
                        StickerTabConfigurator(this@CustomizeStickersActivity, this),
                    ).attach()
                }
                is Result2.Error -> binding.root.showError()
            }
        }
    }
}
