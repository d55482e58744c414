package presentation

import android.app.Activity
import android.view.View

/**
 * The presentation page's call-to-action: the page closes with RESULT_OK, which hands the shown
 * offer back to the screen that opened it.
 */
class CtaClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
