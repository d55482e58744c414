/*
 * Handles the email confirmation step of the gift card flow. It copies every edit of the email
 * field into the activity-scoped GiftCardsViewModel and enables the validate button only while the
 * text is not blank. Both the button and the keyboard's Done action go through validate, which
 * reports to the hosting activity.
 */
package io.valribex.android.app.payment.giftcards

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.view.inputmethod.EditorInfo
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.payment.giftplans.GiftCardsViewModel
import com.google.android.material.textfield.TextInputLayout
import io.valribex.android.R
import io.valribex.android.app.managers.services.UserManager
import io.valribex.android.app.utils.setText
import io.valribex.android.app.widgets.ControlledTextInputLayout

class GiftCardsEmailConfirmationFragment : Fragment(R.layout.fragment_gift_cards_email_confirmation) {
    /**
     * Scoped to the activity, so this instance is shared with the other fragments of the flow.
     */
    private val viewModel: GiftCardsViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.validate).setOnClickListener {
            validate()
        }
        requireView().findViewById<ControlledTextInputLayout>(R.id.email).editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.email = s.toString()
                requireView().findViewById<Button>(R.id.validate).isEnabled = !s.isNullOrBlank()
            }
        })

        requireView().findViewById<ControlledTextInputLayout>(R.id.email).editText?.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    validate()
                    // Returning true consumes Done, and any other action returns false and is left
                    // to default handling.
                    true
                }
                else -> false
            }
        }
        // This runs after the watcher is attached, so if it changes the field text, the watcher
        // stores the email and updates the button.
        requireView().findViewById<TextInputLayout>(R.id.email).setText(UserManager.getUserContactEmail())
    }

    override fun onResume() {
        super.onResume()

        // Pan mode shifts the window so the focused field stays visible above the keyboard.
        requireActivity().window.setSoftInputMode(SOFT_INPUT_ADJUST_PAN)
    }

    companion object {
        fun newInstance() = GiftCardsEmailConfirmationFragment()
    }

    fun validate() {
        // The button's enabled state acts as the check here, and the host activity must implement
        // GiftCardsFlowListener or the cast throws.
        if (requireView().findViewById<Button>(R.id.validate).isEnabled) {
            (requireActivity() as GiftCardsFlowListener).onEmailConfirmed()
        }
    }
}
