/*
 * Routes a click by kind. Kind 0 opens the subscription flow activity. Any other kind treats the
 * fragment as gated, and either proceeds or shows an access dialog.
 */
package app.credits.plans

import android.view.View
import androidx.fragment.app.Fragment
import dialog.AccessDialog
import gate.GatedFragment
import io.valribex.android.app.carteblanche.SubscriptionFlowActivity

// kind 0 handles a click in PlansFragment, any other value a click in GatedFragment
class FragmentClickListener(
    private val fragment: Fragment, private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val intent =
                    SubscriptionFlowActivity.IntentLauncher.createIntent(fragment.requireContext())
                fragment.startActivity(intent)
            }

            else -> {
                // Any non-zero kind requires a GatedFragment; another fragment type makes this
                // cast throw ClassCastException.
                val gated = fragment as GatedFragment
                if (gated.viewModel.hasAccess()) {
                    gated.proceed()
                } else {
                    // Without access, the dialog is shown on the child fragment manager with a
                    // null tag, and its callback holds the gated fragment.
                    AccessDialog(null, GatedFragment.AccessDialogCallback(gated))
                        .show(gated.childFragmentManager, null)
                }
            }
        }
    }
}
