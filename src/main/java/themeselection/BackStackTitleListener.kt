/*
 * Keeps the activity title equal to the name of the top back-stack entry; when the stack is empty,
 * the last title stays.
 */
package themeselection

import androidx.fragment.app.FragmentManager
import io.valribex.android.app.onepunch.ThemeSelectionActivity

class BackStackTitleListener(
    private val activity: ThemeSelectionActivity
) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        if (activity.supportFragmentManager.backStackEntryCount > 0) {
            activity.title =
                activity.supportFragmentManager.getBackStackEntryAt(
                    activity.supportFragmentManager.backStackEntryCount - 1).name
        }
    }
}
