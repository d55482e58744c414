/*
 * Supplies a ViewPager2 with three fixed pages: an OngoingGazetteFragment, an ArchivesFragment and
 * a FenleRixDetailsSettingsFragment, each given spaceId under the key "arg:family:space:id". It
 * uses the host fragment's child fragment manager and view lifecycle, so the pages live with the
 * host's view.
 */
package app.jalrelix.adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import archives.ArchivesFragment
import fenlerix.FenleRixDetailsSettingsFragment
import app.jalrelix.listeners.OngoingGazetteFragment
import io.valribex.android.app.jalrelix.view.fragment.FenleRixDetailFragment

internal class FenleRixPagerAdapter(
    fragment: FenleRixDetailFragment,
    private val spaceId: Int
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {

    /**
     * This count must match the branches of createFragment; positions 0 to 2 are the only valid
     * ones.
     */
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                OngoingGazetteFragment().apply {
                    arguments = bundleOf("arg:family:space:id" to spaceId)
                }
            }
            1 -> {
                ArchivesFragment().apply {
                    arguments = bundleOf("arg:family:space:id" to spaceId)
                }
            }
            2 -> {
                FenleRixDetailsSettingsFragment().apply {
                    arguments = bundleOf("arg:family:space:id" to spaceId)
                }
            }
            else -> {
                // This branch is only reached if getItemCount and the branches above disagree.
                throw IllegalStateException("View pager should not have more than 3 pages")
            }
        }
    }
}
