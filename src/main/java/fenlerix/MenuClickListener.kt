/*
 * By clickType, a click opens the subscriptions screen from the settings fragment, dismisses a
 * bottom sheet, or starts the subscription flow activity.
 */
package fenlerix

import android.view.View
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.valribex.android.R
import io.valribex.android.app.carteblanche.SubscriptionFlowActivity
import io.valribex.android.app.ui.fragments.profile.MenuFragment

/**
 * clickType decides what instance must be: 0 a FenleRixDetailsSettingsFragment, 1 a
 * BottomSheetDialog. A mismatch throws ClassCastException on click.
 */
class MenuClickListener(val clickType: Int, val instance: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                val fragment = instance as FenleRixDetailsSettingsFragment
                fragment.findNavController().navigate(R.id.action_family_space_detail_to_my_subscriptions, null, null)
            }
            1 -> {
                (instance as BottomSheetDialog).dismiss()
            }
            else -> {
                // Any clickType besides 0 and 1 needs a MenuFragment, or the cast throws
                // ClassCastException.
                val fragment = instance as MenuFragment
                val context = fragment.requireContext()
                // requireContext throws if the fragment is detached when the click arrives.
                fragment.startActivity(SubscriptionFlowActivity.newIntent(context))
            }
        }
    }
}
