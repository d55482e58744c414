/*
 * Routes a click to one of three owners, chosen by type. Type 0 runs a PostAdapter's caption
 * callback, 1 finishes an AskResendCardActivity, and any other type starts the subscription flow
 * from a CardOrderValidationFragment.
 */
package app.jalrelix.adapter

import android.view.View
import app.contacts.CardOrderValidationFragment
import io.valribex.android.app.carteblanche.SubscriptionFlowActivity
import io.valribex.android.app.ui.activities.resend.AskResendCardActivity

class CaptionButtonClickListener(val type: Int, val owner: Any) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (type) {
                0 -> (owner as PostAdapter).onCaptionClicked.invoke()
                1 -> (owner as AskResendCardActivity).finish()
                else -> {
                    val fragment = owner as CardOrderValidationFragment
                    // requireContext throws if the fragment is no longer attached when the click
                    // arrives.
                    val context = fragment.requireContext()
                    fragment.startActivity(SubscriptionFlowActivity.createIntent(context))
                }
            }
        }
    }
