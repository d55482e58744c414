package lifecycle

import android.app.Activity
import update.ForceUpdateChecker

/**
 * What runs each time the home screen comes back to the front: the mandatory-update check.
 */
object ResumeCallbacks {

    @JvmStatic
    fun onActivityResumed(activity: Activity) {
        ForceUpdateChecker.checkForceUpdate(activity)
    }
}
