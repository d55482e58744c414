/*
 * Lets the user type a new password twice and submits it. The binding is inflated lazily and
 * checks that four views exist, failing with the id of the missing one. onCreate sets the binding
 * as content and wires the button. A click validates the first field, compares it with the
 * confirmation, and only then calls changePassword. changePassword shows a blocking progress
 * dialog, runs viewModel.updatePhone in lifecycleScope, then either finishes with a toast or
 * offers a retry snackbar.
 */
package io.valribex.android.app.ui.activities.settings

import android.app.ProgressDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.session.UserRepository
import app.util.TextInputUtils
import binding.TwoInputsBinding
import com.google.android.material.snackbar.Snackbar
import androidx.core.content.ContextCompat
import io.valribex.android.R
import io.valribex.android.app.ui.activities.common.BaseActivity
import io.valribex.android.app.widgets.ControlledTextInputLayout
import kotlinx.coroutines.launch
import views.ViewFinder

class ChangePasswordActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The lazy is unsynchronized, so it must first be read on the main thread, as onCreate does;
     * the nested lookups stop at the first absent view, and missingId is updated before each
     * lookup.
     */
    val binding: TwoInputsBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.activity_change_password, null, false)
        val root = view as RelativeLayout
        // Id of the view looked up last, reported when it is missing from the layout
        var missingId = R.id.buttonValidate
        val button = ViewFinder.findChild(R.id.buttonValidate, view) as Button?
        if (button != null) {
            missingId = R.id.editTextPassword
            val passwordInput = ViewFinder.findChild(R.id.editTextPassword, view) as ControlledTextInputLayout?
            if (passwordInput != null) {
                missingId = R.id.editTextPasswordConfirmation
                val confirmationInput =
                    ViewFinder.findChild(R.id.editTextPasswordConfirmation, view) as ControlledTextInputLayout?
                if (confirmationInput != null) {
                    missingId = R.id.textViewNewPassword
                    // The heading text view is only checked for presence and is not kept in the
                    // binding.
                    if (ViewFinder.findChild(R.id.textViewNewPassword, view) as TextView? != null) {
                        return@lazy TwoInputsBinding(root, button, passwordInput, confirmationInput)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    val viewModel by lazy { UserRepository(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.button.setOnClickListener {
            val password = TextInputUtils.getEditTextText(binding.input1)
            // Validation runs before the comparison, so a short password marks both fields; "abc"
            // with "abc" shows the length error on input1 and, through the else branch, the
            // mismatch error on input2.
            val validate = validatePassword(binding.input1)
            if (validate && TextInputUtils.getEditTextText(binding.input2) == password) {
                changePassword(password)
            } else {
                binding.input2.setError(getString(R.string.verify_error_password))
            }
        }
    }

    fun changePassword(password: String) {
        // The dialog is indeterminate and not cancelable, so the user cannot close it while the
        // request runs.
        val dialog: ProgressDialog = ProgressDialog.show(
            this, getString(R.string.loading), getString(R.string.updating), true, false
        )
        lifecycleScope.launch {
            // The call suspends inside lifecycleScope, so it is cancelled if the activity is
            // destroyed.
            val result = viewModel.updatePhone(password)
           result.onSuccess {
                Toast.makeText(this@ChangePasswordActivity, R.string.change_password_effective, Toast.LENGTH_LONG).show()
                // The coroutine carries on after finish, so the dismiss below still runs on
                // success.
                finish()
           }
           result.onFailure {
                val snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.error_updating_profile, Snackbar.LENGTH_LONG)
                snackbar.view.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(this@ChangePasswordActivity, R.color.redDark)
                )
                snackbar.setAction(
                    R.string.retry
                ) { changePassword(password) }
                snackbar.show()
           }
            dialog.dismiss()
        }
    }

    /**
     * Returns true only for non-empty text of at least 6 characters, so "abcdef" passes and
     * "abcde" gets the minimum length error; errors are set on the field here but never cleared.
     */
    fun validatePassword(textInputLayout: ControlledTextInputLayout): Boolean {
        return if (TextInputUtils.isEditTextEmpty(textInputLayout)) {
            textInputLayout.error = getString(R.string.profile_change_password_empty)
            false
        } else if (TextInputUtils.getEditTextText(textInputLayout).length >= 6) {
            true
        } else {
            textInputLayout.error = getString(R.string.password_min_length_error)
            false
        }
    }
}
