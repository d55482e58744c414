/*
 * Turns each resend state into what the activity shows: a progress dialog while loading, the
 * completion step on success, or an error message, with status 422 given its own text.
 */
package resend

import android.app.ProgressDialog
import androidx.lifecycle.Observer
import app.api.showError
import app.ui.common.Result2
import io.valribex.android.R
import io.valribex.android.app.ui.activities.resend.AskResendCardActivity

/**
 * Shows a progress dialog while the request runs, then the success panel, or the error.
 */
class ResendResultHandler(private val context: AskResendCardActivity) : Observer<Result2<Unit>> {

    private var progress: ProgressDialog? = null

    /**
     * Every state first dismisses the dialog left by the one before, so Loading followed by Error
     * leaves no dialog open.
     */
    override fun onChanged(value: Result2<Unit>) {
        progress?.dismiss()
        progress = null
        when (value) {
            is Result2.Loading -> progress = ProgressDialog.show(context, null, context.getString(R.string.ask_resend_sending))
            is Result2.Success -> {
                context.step = AskResendCardActivity.ResendStep.COMPLETE
                context.updateForStep()
            }
            is Result2.Error -> context.showError(value.error, statusMap = mapOf(422 to R.string.error_postcard_not_posted_resend))
        }
    }
}
