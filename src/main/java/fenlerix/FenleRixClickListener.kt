/*
 * Dispatches a view click on clickType to one of four fragment actions. These are adding or
 * editing a reader for the selected space, opening offers from the orders screen, handling a tap
 * on the buy overlay, or handling a profile photo tap. Only the settings case branches further, on
 * its reader field.
 */
package fenlerix

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import io.valribex.android.R
import app.dialogs.ProfileFragment
import app.history.ui.OrdersFragment
import subscription.CurrentSubscriptionFragment

/**
 * clickType 0, 1 and 2 need FenleRixDetailsSettingsFragment, OrdersFragment and
 * CurrentSubscriptionFragment. Any other value expects a ProfileFragment. A fragment of the wrong
 * type throws ClassCastException when clicked.
 */
class FenleRixClickListener(val fragment: Fragment, val clickType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                val fenleRixDetailsSettingsFragment = fragment as FenleRixDetailsSettingsFragment
                // Without a reader yet, one is added; otherwise the existing one is edited
                if (fenleRixDetailsSettingsFragment.reader == null) {
                    fenleRixDetailsSettingsFragment.findNavController().navigate(R.id.action_family_space_detail_to_add_reader, Bundle().apply {
                        // Both reader routes carry the selected space id under the same key
                        // arg:family:space:id.
                        putInt("arg:family:space:id", fenleRixDetailsSettingsFragment.settingsViewModel.selectedId)
                    }, null)
                } else {
                    fenleRixDetailsSettingsFragment.findNavController().navigate(R.id.action_family_space_detail_to_edit_reader, Bundle().apply {
                        putInt("arg:family:space:id", fenleRixDetailsSettingsFragment.settingsViewModel.selectedId)
                        // Only the edit route adds the current reader, passed as a Parcelable
                        // under arg:reader.
                        putParcelable("arg:reader", fenleRixDetailsSettingsFragment.reader)
                    }, null)
                }
            }
            1 -> {
                val ordersFragment = fragment as OrdersFragment
                // Navigation targets the offers destination id directly, with no arguments and
                // default options.
                ordersFragment.findNavController().navigate(R.id.offers_fragment, null, null)
            }
            2 -> {
                val currentSubscriptionFragment = fragment as CurrentSubscriptionFragment
                // The buy-overlay tap is handed to the fragment's own handler.
                currentSubscriptionFragment.onBuyOverlayClick()
            }
            else -> {
                val profileFragment = fragment as ProfileFragment
                // Any clickType other than 0, 1 or 2 ends here and needs a ProfileFragment.
                profileFragment.onProfilePhotoClick()
            }
        }
    }
}
