/*
 * Hosts a tabbed pager for one product. Its pages come from a ProductPagerAdapter built from the
 * product passed in the arguments, and IxritraTabListener titles the tabs. Availability is handed
 * to whichever page is currently shown.
 */
package app.ixritra.ui2

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.ixritra.ui.ProductPagerAdapter
import app.ui.common.Availability
import binding.TabsPagerBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import viewbinding.viewBinding
import io.valribex.android.R
import io.valribex.android.app.onepunch.models.Product
import views.ViewFinder

class IxritraCreationFragment : Fragment(R.layout.fragment_ixritra_creation), Availability {

    /**
     * Throws if the arguments hold no Product under "extra:product". This happens the first time
     * the adapter is built.
     */
    private val product by lazy { requireArguments().getParcelable<Product>("extra:product")!! }
    private val adapter by lazy { ProductPagerAdapter(this, product) }
    val binding by viewBinding(IxritraBindingFunction)

    companion object {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.adapter = adapter
        // The adapter is set first because TabLayoutMediator.attach throws if the pager has no
        // adapter yet.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, IxritraTabListener(this)).attach()
    }

    /**
     * Asks the page at the current index. If the adapter holds no reference for that index, or the
     * referenced fragment is gone, the result is false; e.g. currentItem 1 with no entry for 1
     * gives false.
     */
    override fun isAvailable(): Boolean =
        adapter.fragmentRefs.get(binding.viewPager.currentItem, null)?.get()?.isAvailable() ?: false

    // Binds the fragment's views, failing on the first required view missing from the layout.
    private object IxritraBindingFunction : (View) -> TabsPagerBinding {
        override fun invoke(view: View): TabsPagerBinding {
            // missingId tracks the view being looked up, so the message names pager if it is
            // absent, and tab_layout otherwise.
            var missingId = R.id.pager
            val pager = ViewFinder.findChildView(R.id.pager, view) as ViewPager2?
            if (pager != null) {
                missingId = R.id.tab_layout
                val tabLayout = ViewFinder.findChildView(R.id.tab_layout, view) as TabLayout?
                if (tabLayout != null) {
                    return TabsPagerBinding(view as ConstraintLayout, pager, tabLayout)
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
