/*
 * Click handler for a card that has not arrived. Once the order's resend-request time has passed,
 * it starts the resend screen with the order id. Otherwise it shows an explanatory dialog.
 */
package app.history.ui

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import utils.DateUtils
import io.valribex.android.R
import io.valribex.android.app.history.CardOrderFragment
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.ui.activities.resend.AskResendCardActivity

class CardNotReceivedClickListener(
    private val activity: CardOrderFragment,
    private val order: Order,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val act = activity
        // The API time is compared with the current epoch milliseconds. A time exactly equal to
        // now still counts as too early, because the check is a strict less-than.
        if (DateUtils.convertApiTime(order.resendRequestAvailableAt) < System.currentTimeMillis()) {
            val context = act.requireContext()
            val intent = Intent(context, AskResendCardActivity::class.java)
            intent.putExtra("order:id:extra", order.id)
            act.startActivity(intent)
        } else {
            // Show the "too early to ask for resending" dialog with OK listener
            val builder = AlertDialog.Builder(act.requireActivity(), 0).apply {
                setTitle(R.string.action_card_not_receive)
                setMessage(R.string.content_card_not_receive)
                // A null listener still lets the OK button close the dialog.
                setPositiveButton(R.string.ok, null)
            }
            builder.show()
        }
    }
}
