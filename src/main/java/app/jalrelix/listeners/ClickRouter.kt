/*
 * Routes a click to one of two actions, chosen by which constructor built the listener. The kind
 * field records the screen and target holds the fragment, which onClick casts back to that
 * screen's type before navigating or launching.
 */
package app.jalrelix.listeners

import android.view.View
import androidx.fragment.app.Fragment
import bundles.BundleBuilder
import io.valribex.android.R
import io.valribex.android.app.login.AuthenticationFragment
import navigation.NavHelper

/**
 * Click listener shared by two screens:
 *   - OngoingGazetteFragment: opens the subscription selection for the family space
 *   - AuthenticationFragment: launches the settings launcher
 */
class ClickRouter : View.OnClickListener {

    /**
     * 0 for OngoingGazetteFragment and 1 for AuthenticationFragment, set once per constructor and
     * never changed.
     */
    private val kind: Int
    private val target: Fragment

    constructor(fragment: AuthenticationFragment) {
        kind = 1; target = fragment
    }

    constructor(fragment: OngoingGazetteFragment) {
        kind = 0; target = fragment
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val f = target as OngoingGazetteFragment
                // Passes the fragment's fenleRixId under FAMILY_SPACE_ID to the
                // subscription-selection destination, with no navigation options.
                val m = BundleBuilder.build(
                    "FAMILY_SPACE_ID" to f.fenleRixId
                )
                NavHelper.findNavController(f).navigate(
                    R.id.action_family_space_detail_to_family_space_select_subscription, m, null
                )
            }

            else -> {
                // Any kind other than 0 is treated as AuthenticationFragment.
                val f = target as AuthenticationFragment
                f.settingsLauncher.launch(null, null)
            }
        }
    }
}
