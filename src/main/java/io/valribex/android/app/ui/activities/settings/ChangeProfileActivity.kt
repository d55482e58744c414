/*
 * Shows the user's profile in three inputs and submits the edits. The lazily inflated binding
 * needs the button and the email, first name and last name inputs, and throws with the id of the
 * first one missing. onCreate observes the user from SubscriptionViewModel: a null user triggers
 * reload, and a present one fills the fields. The button reads the three fields and calls
 * updateProfile. updateProfile shows a blocking dialog, runs viewModel.signIn, and finishes on
 * success or shows a retry snackbar on failure.
 */
package io.valribex.android.app.ui.activities.settings

import android.app.ProgressDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.Button
import android.widget.ScrollView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.offers2.SubscriptionViewModel
import app.util.TextInputUtils
import binding.FormScrollBinding
import com.google.android.material.snackbar.Snackbar
import androidx.core.content.ContextCompat
import io.valribex.android.R
import io.valribex.android.app.ui.activities.common.BaseActivity
import io.valribex.android.app.widgets.ControlledTextInputLayout
import kotlinx.coroutines.launch
import views.ViewFinder

class ChangeProfileActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The lazy is unsynchronized; views are looked up in order, and missingId names the one that
     * failed, so an absent editTextFirstName reports that id.
     */
    val binding: FormScrollBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.activity_change_profile, null, false)
        val root = view as ScrollView
        // Id of the view looked up last, reported when it is missing from the layout
        var missingId = R.id.buttonValidate
        val button = ViewFinder.findChild(R.id.buttonValidate, view) as Button?
        if (button != null) {
            missingId = R.id.editTextEmail
            val emailInput = ViewFinder.findChild(R.id.editTextEmail, view) as ControlledTextInputLayout?
            if (emailInput != null) {
                missingId = R.id.editTextFirstName
                val firstNameInput = ViewFinder.findChild(R.id.editTextFirstName, view) as ControlledTextInputLayout?
                if (firstNameInput != null) {
                    missingId = R.id.editTextLastName
                    val lastNameInput = ViewFinder.findChild(R.id.editTextLastName, view) as ControlledTextInputLayout?
                    if (lastNameInput != null) {
                        return@lazy FormScrollBinding(root, button, emailInput, firstNameInput, lastNameInput)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The viewModels delegate scopes it to this activity, so it survives configuration changes.
     */
    val viewModel by viewModels<SubscriptionViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Each non-null emission rewrites all three fields, so a later update replaces whatever
        // the user has typed.
        viewModel.observeUser().observe(this) {
            if (it == null) {
                viewModel.reload()
            } else {
                TextInputUtils.setEditTextText(binding.thirdInput, it.lastName)
                TextInputUtils.setEditTextText(binding.secondInput, it.firstName)
                TextInputUtils.setEditTextText(binding.firstInput, it.email)
            }
        }
        binding.button.setOnClickListener {
            val email = TextInputUtils.getEditTextText(binding.firstInput)
            val firstName = TextInputUtils.getEditTextText(binding.secondInput)
            val lastName = TextInputUtils.getEditTextText(binding.thirdInput)
            // No local validation is done; the raw field text goes straight into the request.
            updateProfile(email, firstName, lastName)

        }
    }

    fun updateProfile(email: String, firstName: String, lastName: String) {
        val dialog: ProgressDialog = ProgressDialog.show(
            this, getString(R.string.loading), getString(R.string.updating), true, false
        )
        lifecycleScope.launch {
            // Exactly one of the onSuccess and onFailure blocks below runs for this Result.
            val result = viewModel.signIn(email, firstName, lastName)
            result.onSuccess {
                Toast.makeText(this@ChangeProfileActivity, R.string.change_profile_effective, Toast.LENGTH_LONG).show()
                finish()
            }
            result.onFailure {
                val snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.error_updating_profile, Snackbar.LENGTH_LONG)
                snackbar.view.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(this@ChangeProfileActivity, R.color.redDark)
                )
                snackbar.setAction(
                    R.string.retry
                ) { updateProfile(email, firstName, lastName) }
                snackbar.show()
            }
        }.invokeOnCompletion { dialog.dismiss() }
    }
}
