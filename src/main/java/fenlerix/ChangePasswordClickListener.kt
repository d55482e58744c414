/*
 * Handles a view click with one of three actions picked by clickType. It can navigate to
 * subscription selection carrying a space id, show a bottom sheet, or open the change-password
 * activity. The fragment is cast only inside onClick, so the listener can be built with any
 * Fragment and fails only when clicked.
 */
package fenlerix

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.dialogs.ProfileFragment
import io.valribex.android.R
import io.valribex.android.app.ui.activities.settings.ChangePasswordActivity
import subscription.SubscriptionDialogFragment

/**
 * clickType 0 needs a FenleRixDetailsSettingsFragment and 1 a SubscriptionDialogFragment. Any
 * other value expects a ProfileFragment. A wrong type throws ClassCastException.
 */
class ChangePasswordClickListener(val fragment: Fragment, val clickType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                val fenleRixDetailsSettingsFragment = fragment as FenleRixDetailsSettingsFragment
                // The destination receives the id in its arguments under the FAMILY_SPACE_ID key.
                val bundle = bundleOf(
                    "FAMILY_SPACE_ID" to fenleRixDetailsSettingsFragment.fenleRixId
                )
                fenleRixDetailsSettingsFragment.findNavController().navigate(
                    R.id.action_family_space_detail_to_family_space_select_subscription, bundle, null
                )
            }
            1 -> {
                val subscriptionDialogFragment = fragment as SubscriptionDialogFragment
                // If the value is null, the safe call skips show and the click does nothing.
                subscriptionDialogFragment.bottomSheetLazy.value?.show()
            }
            else -> {
                val profileFragment = fragment as ProfileFragment
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when clicked.
                profileFragment.startActivity(Intent(profileFragment.requireActivity(), ChangePasswordActivity::class.java))
            }
        }
    }
}
