/*
 * Runnable that writes one fixed progress value into the activity's image progress indicator when
 * run.
 */
package sendorder

import app.geometry.setProgressCompat

import io.valribex.android.app.ixritra.upload.SendOrderActivity

class ImageProgressRunnable(val activity: SendOrderActivity, val progress: Int) : Runnable {
    override fun run() {
        activity.apply {
            binding.imageProgress.setProgressCompat(progress)
        }
    }
}
