/*
 * Routes clicks from several screens through one listener: the constructor's kind picks a branch
 * and target is cast to the type that branch expects. Kind 0 starts the subscription flow from the
 * upsell sheet, kind 1 forwards to the creation screen's view model, kind 2 checks and submits a
 * new password, and any other kind confirms the recipients fragment.
 */
package app.club

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.util.TextInputUtils
import app.contacts.RecipientsFragment
import io.valribex.android.R
import io.valribex.android.app.carteblanche.SubscriptionFlowActivity
import io.valribex.android.app.carteblanche.UpsellBottomSheetFragment
import io.valribex.android.app.ixritra.IxritraCreationActivity
import io.valribex.android.app.ui.activities.settings.ChangePasswordActivity

/**
 * The kind and target must be paired correctly, since a mismatch makes the cast in the chosen
 * branch throw ClassCastException.
 */
class ActionClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as UpsellBottomSheetFragment
                // The context is taken before dismiss, because requireContext throws once the
                // fragment is no longer attached.
                val context = fragment.requireContext()
                fragment.startActivity(SubscriptionFlowActivity.createIntent(context))
                fragment.dismiss()
            }
            1 -> {
                val activity = target as IxritraCreationActivity
                activity.viewModel.onContinueClicked()
            }
            2 -> {
                val activity = target as ChangePasswordActivity
                // Hide the keyboard before validating both password fields
                val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Both fields' window tokens are passed, so the keyboard closes whichever of the
                // two has focus.
                manager.hideSoftInputFromWindow(activity.binding.editTextPassword.windowToken, 0)
                manager.hideSoftInputFromWindow(activity.binding.editTextPasswordConfirmation.windowToken, 0)
                // The && short-circuits, so the confirmation field is validated only when the
                // password field passes.
                if (activity.validateField(activity.binding.editTextPassword) &&
                    activity.validateField(activity.binding.editTextPasswordConfirmation)
                ) {
                    // On a mismatch the error shows on the confirmation field and nothing is
                    // submitted.
                    val passwordsMatch = if (
                        TextInputUtils.getText(activity.binding.editTextPassword) !=
                        TextInputUtils.getText(activity.binding.editTextPasswordConfirmation)
                    ) {
                        activity.binding.editTextPasswordConfirmation.error =
                            activity.getString(R.string.profile_change_password_error_different)
                        false
                    } else {
                        true
                    }
                    if (passwordsMatch) {
                        // At this point the two texts are equal, so passing the confirmation's
                        // text is the same as passing the password's.
                        activity.changePassword(TextInputUtils.getText(activity.binding.editTextPasswordConfirmation))
                    }
                }
            }
            else -> (target as RecipientsFragment).onConfirm()
        }
    }
}
