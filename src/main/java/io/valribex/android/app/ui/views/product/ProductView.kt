/*
 * Hosts a ViewPager2 of two-page spreads, with a title that names the current spread. The
 * constructor inflates and binds the layout. initPager builds the adapter and wires up navigation,
 * page-change titles and a page transformer. setViewItems pairs pages into spreads and returns to
 * the front cover. initPager has to run before setViewItems or setText, because both read the
 * lateinit adapter.
 */
package io.valribex.android.app.ui.views.product

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import binding.LinearPagerBinding
import binding.ProductPageBinding
import io.valribex.android.R
import io.valribex.android.app.iguane.models.Size
import androidx.viewbinding.ViewBindings
import app.club.ProductViewCallbacks

class ProductView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private lateinit var pagerAdapter: ProductPagerAdapter
    private val binding: LinearPagerBinding
    internal val pageBinding: ProductPageBinding

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.view_product, this, false)
        addView(root)
        // Binds the inflated layout by hand and fails fast when a child view is missing
        val titleView = ViewBindings.findChildViewById<TextView>(root, R.id.page)
        val pager = if (titleView != null) ViewBindings.findChildViewById<ViewPager2>(root, R.id.pager) else null
        if (titleView == null || pager == null) {
            val missingId = if (titleView == null) R.id.page else R.id.pager
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }
        binding = LinearPagerBinding(root as LinearLayout, titleView, pager)
        // Inflated with no parent, so this page binding is not attached to the hierarchy by this
        // view.
        pageBinding = ProductPageBinding.inflate(LayoutInflater.from(context), null)
    }

    fun initPager(size: Size) {
        val pagerAdapter = ProductPagerAdapter(size, object : ProductPagerAdapter.PageNavigationListener {
            override fun onNext() {
                // Reads the field rather than the local adapter. The field is assigned at the end
                // of initPager, before any tap can arrive.
                if (binding.pager.currentItem != this@ProductView.pagerAdapter.currentList.lastIndex) {
                    binding.pager.currentItem = binding.pager.currentItem + 1
                }
            }

            override fun onPrevious() {
                if (binding.pager.currentItem != 0) {
                    binding.pager.currentItem = binding.pager.currentItem - 1
                }
            }
        })

        binding.pager.apply {
            adapter = pagerAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    setText(position)
                }
            })
            setPageTransformer(ProductViewCallbacks(this@ProductView))
        }

        this.pagerAdapter = pagerAdapter
    }

    fun setViewItems(viewItems: List<LayoutViewItem>) {
        // Pairs the items into two-page spreads; the first spread has no left page
        val items = mutableListOf<PageViewItem>()
        // The range includes size. With 5 items, i runs 0, 2, 4 and gives (none, 0), (1, 2), (3,
        // 4). With 4 items the last spread is (3, none). An empty list yields one spread with
        // neither page.
        for (i in 0..viewItems.size step 2) {
            items += PageViewItem(
                id = i,
                left = if (i == 0) null else viewItems[i - 1],
                right = if (i == viewItems.size) null else viewItems[i]
            )
        }
        pagerAdapter.submitList(items)
        // Jumps without animation and sets the title directly instead of waiting for the
        // page-change callback.
        binding.pager.setCurrentItem(DEFAULT_PAGE, false)
        setText(DEFAULT_PAGE)
    }

    private fun setText(position: Int) {
        binding.titleView.text = when {
            position == 0 -> context.getString(R.string.front_cover)
            position == pagerAdapter.currentList.lastIndex -> context.getString(R.string.back_cover)
            else -> {
                // Spread n covers pages 2n-1 and 2n, so position 3 reads 05-06. With more than 10
                // spreads the inner page total is appended, so 12 spreads give / 20. A single
                // spread is titled as the front cover, because the first branch wins.
                val page = position * 2
                var title = "${context.getString(R.string.page_number, String.format("%02d", page - 1))}-${String.format("%02d", page)}"
                if (pagerAdapter.currentList.size > 10) {
                    title += " / ${(pagerAdapter.currentList.size - 2) * 2}"
                }

                title
            }
        }
    }

    companion object {
        private const val DEFAULT_PAGE = 0
    }
}
