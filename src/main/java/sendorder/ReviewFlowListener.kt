/*
 * Handles the result of a Play in-app review info request. Only when the request succeeded does it
 * launch the review flow on the send-order activity; failures are dropped silently.
 */
package sendorder

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

import io.valribex.android.app.ixritra.upload.SendOrderActivity

class ReviewFlowListener(val reviewManager: ReviewManager, val activity: SendOrderActivity) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            reviewManager.launchReviewFlow(activity, task.result)
        }
    }
}
