/*
 * Supplies a fixed three-page flow for one Product: a creation page, a recipients page and a
 * validation page. The product reaches the first and last pages through their argument bundles,
 * each under a different key. Each fragment created is recorded by position as a weak reference,
 * so a page can be found later without being kept alive.
 */
package app.ixritra.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ixritra.ui2.IxritraCreationFragment
import app.ui.common.Refreshable
import androidx.collection.SparseArrayCompat
import androidx.core.os.bundleOf
import io.valribex.android.app.onepunch.models.Product
import io.valribex.android.app.ixritra.IxritraCreationActivity
import java.lang.ref.WeakReference

class IxritraPagerAdapter : FragmentStateAdapter {

	val product: Product
	val fragmentRefs: SparseArrayCompat<WeakReference<Refreshable>> = SparseArrayCompat(3)

	constructor(fa: IxritraCreationActivity, product: Product) : super(fa) {
		this.product = product
	}

	override fun createFragment(position: Int): Fragment {
		val fragment: Fragment = when (position) {
			0    -> IxritraCreationFragment().apply {
				arguments = Bundle().apply {
					putParcelable("extra:product", product)
				}
			}
			1    -> RecipientsFragment()
			2    -> IxritraValidationFragment().apply {
				arguments = bundleOf("product:arg" to product)
			}
			else -> throw IllegalArgumentException(
				"Creating Fragment with invalid position $position in IxritraCreationPagerAdapter"
			)
		}
		// A fragment that is not Refreshable is stored as a null reference, which replaces any
		// earlier entry for that position.
		fragmentRefs.put(
			position, WeakReference(fragment as? Refreshable)
		)
		return fragment
	}

	override fun getItemCount(): Int = 3
}
