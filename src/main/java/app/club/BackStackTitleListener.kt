/*
 * Keeps the activity title in step with the fragment back stack, using the top entry's breadcrumb
 * title.
 */
package app.club

import androidx.fragment.app.FragmentManager
import androidx.appcompat.app.AppCompatActivity

class BackStackTitleListener(private val activity: AppCompatActivity) :
    FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        // With an empty stack the title is left as it was.
        if (activity.supportFragmentManager.backStackEntryCount > 0) {
            activity.title =
                activity.supportFragmentManager.getBackStackEntryAt(activity.supportFragmentManager.backStackEntryCount - 1).breadCrumbTitle
        }
    }
}
