package listeners

import android.app.Activity
import android.view.View
import io.valribex.android.app.managers.ShareManager

// kind 1 is the force-update button: it opens the app's store page
class UpdateClickListener(private val kind: Int, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> ShareManager.goToGooglePlay(activity)
        }
    }
}
