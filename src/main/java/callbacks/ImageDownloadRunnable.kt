package callbacks

import com.bumptech.glide.request.FutureTarget
import io.valribex.android.app.ui.activities.cards.customize.CustomizeActivity
import java.io.File

/** Waits, off the main thread, for a remote photo's download, then shows the downloaded file. */
class ImageDownloadRunnable(
    private val future: FutureTarget<File>,
    private val activity: CustomizeActivity
) : Runnable {
    override fun run() {
        val file = try {
            future.get()
        } catch (e: Exception) {
            return
        }
        activity.runOnUiThread { activity.loadImage(file.path) }
    }
}
