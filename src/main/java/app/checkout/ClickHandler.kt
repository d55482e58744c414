/*
 * Handles a view click according to kind. Kind 0 starts the activity's permission request, kind 1
 * opens the join dialog, and any other kind calls onTargetChanged with null on the fragment. The
 * clicked view itself is never read.
 */
package app.checkout

import android.view.View
import io.valribex.android.app.creation.CardCreationActivity
import io.valribex.android.app.jalrelix.view.fragment.FamilySpacesFragment

/**
 * kind 0 expects a CardCreationActivity, 1 a FamilySpacesFragment, and any other value a
 * BaseCreationFragment. A wrong target type throws ClassCastException on click.
 */
internal class ClickHandler(
    private val kind: Int,
    private val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as CardCreationActivity
                val n = CardCreationActivity.defaultIndex
                // The launch passes the activity's permission name and null options.
                activity.permissionLauncher.launch(activity.permissionName, null)
            }

            1 -> {
                val fragment = target as FamilySpacesFragment
                fragment.showJoinFenleRixDialog()
            }

            else -> {
                val fragment = target as BaseCreationFragment
                val n = BaseCreationFragment.Companion
                fragment.onTargetChanged(null)
            }
        }
    }
}
