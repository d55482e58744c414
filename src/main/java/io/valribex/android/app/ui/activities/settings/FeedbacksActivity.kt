/*
 * Collects a feedback message and an email address from a form and sends them as a support
 * request. The binding is built on first access in onCreate, and the email and feedback input
 * values are read from it when the send button is tapped. The user's contact email, supplied by
 * the view model, fills the email field. sendFeedback shows a blocking progress dialog while the
 * request runs on the lifecycle scope. On success it closes the screen with a toast; on failure it
 * shows a red snackbar whose retry action calls sendFeedback again with the same values.
 */
package io.valribex.android.app.ui.activities.settings

import android.app.ProgressDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import views.ViewFinder
import com.google.android.material.snackbar.Snackbar
import app.util.TextInputUtils.setEditTextText
import io.valribex.android.R
import io.valribex.android.app.data.model.MessageData
import io.valribex.android.app.data.model.SupportRequest
import io.valribex.android.app.widgets.ControlledTextInputLayout
import kotlinx.coroutines.launch
import app.api.ApiClient
import app.offers2.SubscriptionViewModel
import binding.InputFormBinding
import io.valribex.android.app.ui.activities.common.BaseActivity

class FeedbacksActivity : BaseActivity() {

    private val apiClient by lazy { ApiClient.create(this) }
    private val viewModel: SubscriptionViewModel by viewModels()

    /**
     * The email layout, feedback field and send button are looked up in that order, and missingId
     * moves to each view just before its lookup. For example, if the button is absent, missingId
     * ends at R.id.send.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.activity_feebacks, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.email
        val inputLayout = ViewFinder.findChildView(R.id.email, view) as ControlledTextInputLayout?
        if (inputLayout != null) {
            missingId = R.id.feedback
            val input = ViewFinder.findChildView(R.id.feedback, view) as EditText?
            if (input != null) {
                missingId = R.id.send
                val submitButton = ViewFinder.findChildView(R.id.send, view) as Button?
                if (submitButton != null) {
                    return@lazy InputFormBinding(view as ConstraintLayout, inputLayout, input, submitButton)
                }
            }
        }
        // This converts the id of the first missing view into its resource name, so the exception
        // names the layout entry that could not be found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.submitButton.setOnClickListener {
            // Both values are trimmed, and null text becomes an empty string. A field holding only
            // spaces is therefore sent as "".
            val feedback = binding.editText.text?.toString()?.trim() ?: ""
            val email = binding.inputLayout.editText?.text?.toString()?.trim() ?: ""
            sendFeedback(feedback, email)
        }

        // This runs on each emission while the activity is at least started, so the email field
        // tracks the contact email of the observed user.
        viewModel.observeUser().observe(this) { u ->
            setEditTextText(binding.inputLayout, u?.contactEmail)
        }
    }

    private fun sendFeedback(feedback: String, email: String) {
        // The last two arguments make the dialog indeterminate and not cancelable, so the user
        // cannot dismiss it while the request is running.
        val progressDialog = ProgressDialog.show(this, getString(R.string.loading), getString(R.string.contact_us_loader_title), true, false)
        lifecycleScope.launch {
            try {
                // An exception from the call or from requireSuccess jumps to the catch block. The
                // toast and finish below run only when neither of them throws.
                ApiClient.requireSuccess(
                    apiClient.submitSupportRequest(
                        SupportRequest(
                            MessageData(
                                message = feedback,
                                email = email
                            )
                        )
                    )
                )
                Toast.makeText(this@FeedbacksActivity, R.string.contact_us_sent, Toast.LENGTH_LONG).show()
                finish()
            } catch (e: Exception) {
                Snackbar.make(findViewById(android.R.id.content), R.string.error_updating_profile, Snackbar.LENGTH_LONG)
                    .apply {
                        view.backgroundTintList =
                            ColorStateList.valueOf(getColor(R.color.redDark))
                        // Retry reuses the captured feedback and email, not the current field
                        // contents, and opens a new progress dialog.
                        setAction(R.string.retry) { sendFeedback(feedback, email) }
                    }
                    .show()
            }

            // This is reached after both success and failure because the catch block does not
            // rethrow. On failure, this dialog is dismissed while any retry opens its own.
            progressDialog.dismiss()
        }
    }
}
