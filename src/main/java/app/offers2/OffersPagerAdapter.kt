/*
 * Supplies the two pager pages, drafts at position 0 and orders at position 1; getItemCount must
 * stay in step with createFragment, which throws for any other position.
 */
package app.offers2

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.drafts.DraftsFragment
import app.history.ui.OrdersFragment

class OffersPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
  override fun createFragment(position: Int): Fragment {
    return when (position) {
        1 -> OrdersFragment()
        0 -> DraftsFragment()
        else -> throw IllegalStateException("Tab not existing at this position $position")
    }
  }

  override fun getItemCount(): Int {
    return 2
  }
}
