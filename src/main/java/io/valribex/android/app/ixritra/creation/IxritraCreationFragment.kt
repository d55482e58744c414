/*
 * Hosts a two-tab pager for building an item in a given Format, which is passed through the
 * arguments. Tab 0 is labelled creation and every other tab is labelled global view. Back presses
 * are forwarded to whichever page is showing, through the adapter's getBackHandler. The fragment
 * must be built with newInstance, because format is read lazily from the arguments and asserted
 * non-null.
 */
package io.valribex.android.app.ixritra.creation

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.valribex.android.R
import io.valribex.android.app.core.BackPressHandler
import io.valribex.android.app.onepunch.models.Format
import io.valribex.android.app.ixritra.IxritraPagesCreationPagerAdapter

class IxritraCreationFragment : Fragment(R.layout.fragment_ixritra_creation), BackPressHandler {

    /**
     * The arguments are read only on first use. A missing argument or null Format throws a
     * NullPointerException at that point, not at construction.
     */
    private val format: Format by lazy {
        requireArguments().getParcelable<Format>(FORMAT_ARG)!!
    }

    /**
     * Created once for each fragment instance, so the same adapter is set again if the view is
     * recreated.
     */
    private val pagerAdapter: IxritraPagesCreationPagerAdapter by lazy {
        IxritraPagesCreationPagerAdapter(this, format)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpPager()
    }

    private fun setUpPager() {
        requireView().findViewById<ViewPager2>(R.id.pager).adapter = pagerAdapter
        TabLayoutMediator(
            requireView().findViewById<TabLayout?>(R.id.tab_layout),
            requireView().findViewById<ViewPager2?>(R.id.pager)
        ) { tab, position ->
            tab.text = if (position == 0)
                getString(R.string.tabbar_creation)
            else
                getString(R.string.tabbar_global_view)
        }.attach()
    }

    /**
     * Returns true only when the current page has a handler and that handler returns true. A page
     * with no handler yields false, so the press counts as unhandled.
     */
    override fun onBackPressed(): Boolean {
        val pager = requireView().findViewById<ViewPager2>(R.id.pager)
        return pagerAdapter.getBackHandler(pager.currentItem)
            ?.onBackPressed() == true
    }

    companion object {

        private const val FORMAT_ARG = "extra:format"

        fun newInstance(format: Format): IxritraCreationFragment {
            return IxritraCreationFragment().apply {
                arguments = bundleOf(
                    FORMAT_ARG to format
                )
            }
        }

    }
}
