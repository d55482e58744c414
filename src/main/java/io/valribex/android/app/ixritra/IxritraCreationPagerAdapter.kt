package io.valribex.android.app.ixritra

import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import io.valribex.android.R
import io.valribex.android.app.core.BackPressHandler
import io.valribex.android.app.onepunch.models.Format
import io.valribex.android.app.ixritra.creation.IxritraCreationFragment

import java.lang.ref.WeakReference

class IxritraCreationPagerAdapter(private val fa: FragmentActivity, private val format: Format) : FragmentStateAdapter(fa) {

	companion object {
		private const val ITEM_COUNT = 3
	}

	/**
	 * Weak references so this map never keeps a destroyed fragment alive; a cleared entry reads as
	 * null.
	 */
	private val fragments = SparseArrayCompat<WeakReference<BackPressHandler?>>(ITEM_COUNT)

	override fun getItemCount(): Int = ITEM_COUNT

	override fun createFragment(position: Int): Fragment {
		val fragment = when (position) {
			0 -> IxritraCreationFragment.newInstance(format)
			1 -> IxritraRecipientsFragment.newInstance()
			2 -> IxritraValidationFragment.newInstance(format)
			else -> throw IllegalArgumentException("Creating Fragment with invalid position $position in IxritraCreationPagerAdapter")
		}
		// A fragment that is not a BackPressHandler is stored as an empty reference. Fragments
		// restored from saved state skip createFragment and get no entry at all; getBackHandler
		// finds them by the pager's tag.
		fragments.put(position, WeakReference(fragment as? BackPressHandler))
		return fragment
	}

	fun getTitle(position: Int): Int {
		return when (position) {
			0 -> if (format.isGazette) R.string.gazette_creation else R.string.album_creation
			1 -> R.string.recipients
			2 -> R.string.validation_title
			else -> throw IllegalArgumentException("Getting title with invalid position $position in IxritraCreationPagerAdapter")
		}
	}

	fun getBackHandler(position: Int): BackPressHandler? {
		// Null if the fragment does not exist, is not a handler, or has been collected.
		return fragments[position]?.get()
			?: fa.supportFragmentManager.findFragmentByTag("f$position") as? BackPressHandler
	}

}
