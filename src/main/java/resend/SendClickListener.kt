package resend

import android.view.View
import io.valribex.android.app.ui.activities.resend.AskResendCardActivity

/**
 * Sends the resend request for the card with the recipients picked and the comment typed.
 */
class SendClickListener(private val context: AskResendCardActivity, private val cardId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val recipientIds = context.recipientAdapter?.selectedIds?.toList().orEmpty()
        context.viewModel.resend(cardId, recipientIds, context.binding.header.editText.text.toString())
    }
}
