/*
 * Supplies a two-page ViewPager2 nested inside a fragment: position 0 builds
 * IxritraPagesCreationFragment, and any other position builds the edition fragment with the
 * format's page size. Each created page that implements BackPressHandler is held weakly by
 * position. getBackHandler falls back to the host's child fragment manager for pages that were
 * restored without going through createFragment.
 */
package io.valribex.android.app.ixritra

import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import io.valribex.android.app.core.BackPressHandler
import io.valribex.android.app.onepunch.models.Format
import io.valribex.android.app.ixritra.creation.IxritraPagesCreationFragment

import java.lang.ref.WeakReference

class IxritraPagesCreationPagerAdapter(private val fragment: Fragment, private val format: Format) : FragmentStateAdapter(fragment) {

	companion object {
		private const val ITEM_COUNT = 2
	}

	private val fragments = SparseArrayCompat<WeakReference<BackPressHandler?>>(ITEM_COUNT)

	override fun getItemCount(): Int = ITEM_COUNT

	override fun createFragment(position: Int): Fragment {
		val fragment = if (position == 0) {
			IxritraPagesCreationFragment.newInstance(format)
		} else {
			// Every position other than 0 lands here.
			IxritraPagesEditionFragment.newInstance(format.page.size)
		}
		fragments.put(position, WeakReference(fragment as? BackPressHandler))
		return fragment
	}

	fun getBackHandler(position: Int): BackPressHandler? {
		// A page restored from saved state skips createFragment; the pager tags it "f" + its id.
		return fragments[position]?.get()
			?: fragment.childFragmentManager.findFragmentByTag("f$position") as? BackPressHandler
	}

}
