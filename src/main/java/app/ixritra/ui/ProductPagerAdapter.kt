/*
 * Supplies the two pages of a ViewPager2. Page 0 gets the ui2 IxritraPagesFragment carrying the
 * product. Page 1 gets this package's IxritraPagesFragment carrying the product page size. Each
 * created page is recorded by position as a weak Refreshable reference.
 */
package app.ixritra.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ixritra.ui2.IxritraCreationFragment
import app.ixritra.ui2.IxritraPagesFragment
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.onepunch.models.Product
import app.ui.common.Refreshable
import androidx.collection.SparseArrayCompat
import java.lang.ref.WeakReference

class ProductPagerAdapter(
    fragment: IxritraCreationFragment,
    private val product: Product,
) : FragmentStateAdapter(fragment) {
  /**
   * The weak references keep pages from staying alive after the adapter drops them, so an entry
   * may read null. A page that is not Refreshable is stored as a null reference.
   */
  val fragmentRefs =
      SparseArrayCompat<WeakReference<Refreshable>>(
          2)
  override fun getItemCount(): Int = 2
  override fun createFragment(position: Int): Fragment {
    val product = product
    val fragment =
        if (position == 0) {
          IxritraPagesFragment().apply {
            arguments =
                Bundle().apply {
                  putParcelable("extra:product", product)
                }
          }
        } else {
          val size: Size = product.page.size
          app.ixritra.ui.IxritraPagesFragment().apply {
            arguments =
                Bundle().apply {
                  putParcelable("size:arg", size)
                }
          }
        }
    val ref = WeakReference<Refreshable>(fragment as? Refreshable)
    // When a page is recreated, put overwrites the earlier reference at that position.
    fragmentRefs.put(position, ref)
    return fragment
  }
}
