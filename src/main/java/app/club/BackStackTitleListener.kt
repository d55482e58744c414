package app.club

import androidx.fragment.app.FragmentManager
import io.valribex.android.app.carteblanche.ManageSubscriptionActivity

class BackStackTitleListener(private val activity: ManageSubscriptionActivity) :
    FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        // With an empty back stack the current title is kept; otherwise the topmost entry supplies
        // it.
        if (activity.supportFragmentManager.backStackEntryCount > 0) {
            activity.title =
                activity.supportFragmentManager.getBackStackEntryAt(activity.supportFragmentManager.backStackEntryCount - 1).name
        }
    }
}
