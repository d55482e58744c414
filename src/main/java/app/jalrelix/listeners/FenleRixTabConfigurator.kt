package app.jalrelix.listeners

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.valribex.android.R
import io.valribex.android.app.jalrelix.view.fragment.FenleRixDetailFragment

/**
 * Sets the icon and title of each FenleRixDetailFragment tab. (Its merged twin, forwarding contact
 * responses to an AddressableFragment, is the contact form's.)
 */
class FenleRixTabConfigurator(
    private val fragment: Fragment
) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // This cast throws unless the fragment is a FenleRixDetailFragment.
        val fragment = fragment as FenleRixDetailFragment
        // Positions 0 to 2 are ongoing, archives and settings. Any other position throws, so the
        // pager must have at most three pages.
        val drawable = when (position) {
            0 -> ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_ongoing_gazette)
            1 -> ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_archives)
            2 -> ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_settings)
            else -> throw Exception()
        }
        tab.icon = drawable
        val text = when (position) {
            0 -> {
                fragment.getString(R.string.family_space_detail_tab_create)
            }

            1 -> {
                fragment.getString(R.string.family_space_detail_tab_archives)
            }

            2 -> {
                fragment.getString(R.string.family_space_detail_tab_settings)
            }

            else -> {
                throw Exception()
            }
        }
        tab.text = text
    }
}
