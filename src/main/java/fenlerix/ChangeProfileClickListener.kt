/*
 * Routes a view click by clickType to opening the FAQ through the settings view model, to the
 * credit-title handler of a subscription fragment, or to starting the change-profile activity.
 * Each branch casts the stored fragment at click time.
 */
package fenlerix

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dialogs.ProfileFragment
import io.valribex.android.app.ui.activities.settings.ChangeProfileActivity
import kotlinx.coroutines.launch
import subscription.CurrentSubscriptionFragment

/**
 * clickType 0 needs a FenleRixDetailsSettingsFragment and 1 a CurrentSubscriptionFragment. Any
 * other value expects a ProfileFragment, and a mismatch throws ClassCastException.
 */
class ChangeProfileClickListener(val fragment: Fragment, val clickType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                val fenleRixDetailsSettingsFragment = fragment as FenleRixDetailsSettingsFragment
                // The coroutine is tied to the fragment view's lifecycle and is cancelled when
                // that view is destroyed. viewLifecycleOwner throws if the fragment has no view at
                // click time.
                fenleRixDetailsSettingsFragment.viewLifecycleOwner.lifecycleScope.launch {
                    // The clicked view's context is passed rather than the fragment's.
                    fenleRixDetailsSettingsFragment.settingsViewModel.openFaq(v.context)
                }
            }
            1 -> {
                val currentSubscriptionFragment = fragment as CurrentSubscriptionFragment
                currentSubscriptionFragment.onCreditTitleClick()
            }
            else -> {
                val profileFragment = fragment as ProfileFragment
                // The hosting activity is the intent's context; requireActivity throws if the
                // fragment is detached.
                profileFragment.startActivity(Intent(profileFragment.requireActivity(), ChangeProfileActivity::class.java))
            }
        }
    }
}
