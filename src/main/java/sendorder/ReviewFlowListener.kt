package sendorder

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

import io.valribex.android.app.ixritra.upload.SendOrderActivity

import jb.Task
import jb.d_2

class ReviewFlowListener(val reviewManager: ReviewManager, val activity: SendOrderActivity) : d_2<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        // The review flow is launched only when this check on the finished task passes.
        if (task.o()) {
            reviewManager.launchReviewFlow(activity, task.k())
        }
    }
}
