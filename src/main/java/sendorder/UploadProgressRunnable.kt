/*
 * Runnable that shows the upload panel, updates its text and bar for one photo out of a total, and
 * resets the per-image progress to zero.
 */
package sendorder

import android.view.View

import app.geometry.setProgressCompat

import io.valribex.android.R
import io.valribex.android.app.ixritra.upload.SendOrderActivity

class UploadProgressRunnable(val activity: SendOrderActivity, val index: Int, val total: Int) : Runnable {
    override fun run() {
        activity.apply {
            binding.uploadContainer.visibility = View.VISIBLE

            // The index is zero-based, so index 2 of 5 displays photo 3 of 5.
            val photoIndex = index + 1
            binding.progressText.text = resources.getQuantityString(R.plurals.upload_progress, total, photoIndex, total)

            binding.progressBar.max = total
            binding.progressBar.setProgressCompat(photoIndex)
            binding.imageProgress.progress = 0
        }
    }
}
