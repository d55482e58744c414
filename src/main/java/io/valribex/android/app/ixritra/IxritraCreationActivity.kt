/*
 * Runs a multi-page creation flow in a ViewPager2 that sits inside a MultiStateView, whose error
 * state gets a retry view. The view model's product state is handled by IxritraStateObserver.
 * onFinish moves forward one page at a time until the last page, then opens SendOrderActivity with
 * the draft id, product family and date. Back steps back through the pages unless the current page
 * reports itself disabled. pagerAdapter is lateinit and is only read after an isInitialized check.
 */
package io.valribex.android.app.ixritra

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import io.valribex.android.app.ui.activities.common.BaseActivity
import binding.ErrorViewBinding
import binding.PagerStateBinding
import com.kennyc.view.MultiStateView
import app.ixritra.ui.IxritraPagerAdapter
import app.ixritra.ui.IxritraStateObserver
import flow.TargetChangeListener
import io.valribex.android.R
import io.valribex.android.app.creation.model.TargetState
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.ixritra.upload.SendOrderActivity
import editor.IxritraViewModel as PhotobookViewModel
import views.ViewFinder

class IxritraCreationActivity : BaseActivity(), TargetChangeListener {

    /**
     * Built on first access, which happens at setContentView in onCreate; throws when the inflated
     * layout has no pager.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {

        val view = layoutInflater.inflate(R.layout.activity_ixritra_creation, null, false)

        // The layout root is the state view itself; only the pager has to be looked up.
        val pager = ViewFinder.findChildViewById<ViewPager2>(R.id.pager, view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.pager)
            )
        val stateView = view as MultiStateView
        PagerStateBinding(stateView, pager, stateView)
    }

    /**
     * Reading this also registers the inflated view as the state view's ERROR layout, so that
     * layout is only attached once onCreate first touches the footer.
     */
    private val footer by lazy(LazyThreadSafetyMode.NONE) {
        val rawView = layoutInflater.inflate(R.layout.error_format, null, false)
        binding.stateView.setViewForState(rawView, MultiStateView.ViewState.ERROR)
        ErrorViewBinding.bind(rawView)
    }

    val viewModel by viewModels<PhotobookViewModel>()

    lateinit var pagerAdapter: IxritraPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        viewModel.productState.observe(this, IxritraStateObserver(this)::invoke)

        // Retry resets the UI product state first, then asks the view model to load the product
        // specs again.
        footer.retryButton.setOnClickListener {
            val vm = viewModel
            vm.resetUiProductState()
            vm.loadProductSpecs()
        }
    }

    override fun onTargetChanged(state: TargetState) {
    }

    override fun onTargetCleared() {
    }

    override fun onFinish() {
        // Before an adapter is set, the pager never counts as being on its last page, so finishing
        // only moves forward.
        val nextIsLast = if (::pagerAdapter.isInitialized) {
            val current = binding.viewPager.currentItem
            current == pagerAdapter.itemCount - 1
        } else {
            false
        }

        if (!nextIsLast) {

            binding.viewPager.currentItem += 1
        } else {

            val vm = viewModel
            val ixritra = vm.ixritra

            val id = ixritra.id
            val product = vm.product
            // Gazette products are sent as the GAZETTE family; every other product is sent as
            // IXRITRA.
            val type = if (product.isGazette()) {
                Order.Product.Family.GAZETTE
            } else {
                Order.Product.Family.IXRITRA
            }
            val date = vm.date.value
            Intent(this, SendOrderActivity::class.java).apply {
                putExtra("draft:id:extra", id)
                putExtra("type:extra", type)
                putExtra("schedule:date:extra", date)
            }.also(::startActivity)
        }
    }

    override fun onBackPressed() {
        val disabled = if (::pagerAdapter.isInitialized) {
            val current = binding.viewPager.currentItem
            // A disabled current page swallows back completely: neither the pager nor super runs.
            // If no reference is stored for that position, or it gives null, the page counts as
            // enabled.
            pagerAdapter.fragmentRefs.get(current, null)?.get()?.disabled() ?: false
        } else {
            false
        }

        if (!disabled) {
            if (binding.viewPager.currentItem > 0) {
                binding.viewPager.currentItem -= 1
                return
            }
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button uses the same page-aware back logic; every other item returns
        // false without calling super.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else false
    }
}
