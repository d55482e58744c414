/*
 * Handles clicks for four screens selected by type, with context cast to match; any value other
 * than 0–2 falls to the group contacts case.
 */
package com.paypal.pyplcheckout.ui.utils

import android.view.View

import common.DensityUtils
import contacts.GroupContactsFragment
import creation.CreationListener
import recipients.RecipientsFragment
import app.util.TextInputUtils

import io.valribex.android.R
import io.valribex.android.app.ui.activities.settings.FeedbacksActivity

class DialogClickListener(val type: Int, val context: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                DialogMaker.z(context as DialogMaker, v)
            }

            1 -> {
                val listener: CreationListener
                val fragment = context as RecipientsFragment
                // The host activity must implement CreationListener: a detached fragment throws
                // NullPointerException, and a host of another type throws ClassCastException.
                val activity = fragment.activity
                    ?: throw NullPointerException("null cannot be cast to non-null type io.valribex.android.app.creation.CreationListener")
                listener = (activity as CreationListener)
                listener.onCreationRequested()
            }

            2 -> {
                val activity = context as FeedbacksActivity
                // The email is checked first, so when both fields are bad only the email error
                // shows; feedback is sent only when the email is valid and the message is
                // non-empty.
                if (DensityUtils.isValidEmail(activity.binding.email)) {
                    val text = activity.binding.message.text
                    if (!text.isNullOrEmpty()) {
                        // The message goes as its raw text, while the email is read through
                        // TextInputUtils.
                        activity.sendFeedback(
                            activity.binding.message.text.toString(),
                            TextInputUtils.getEditTextText(activity.binding.email))
                    } else {
                        activity.binding.message.error = activity.getString(R.string.contact_us_empty_error)
                    }
                } else {
                    activity.binding.email.error = activity.getString(R.string.email_error)
                }
            }

            else -> {
                val fragment = context as GroupContactsFragment
                fragment.viewModel.handleClick()
            }
        }
    }
}
