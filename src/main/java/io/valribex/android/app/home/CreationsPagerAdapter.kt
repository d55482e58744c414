/*
 * Supplies the two pages of a ViewPager2: position 0 is the orders page and any other position the
 * drafts page, with the item count fixed at two.
 */
package io.valribex.android.app.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import io.valribex.android.app.drafts.DraftsFragment
import io.valribex.android.app.history.OrdersFragment

class CreationsPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment =
        if (position == 0) OrdersFragment.newInstance() else DraftsFragment.newInstance()

    override fun getItemCount(): Int = 2
}
