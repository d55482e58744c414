/*
 * Reacts to the result of the gift card purchase: a returned plan shows a confirmation dialog, and
 * closing that dialog ends the activity.
 */
package app.payment.giftplans

import androidx.appcompat.app.AlertDialog
import androidx.activity.result.ActivityResultCallback
import io.valribex.android.R
import io.valribex.android.app.data.model.CreditPlan
import io.valribex.android.app.payment.giftcards.GiftCardsActivity

class GiftCardResultCallback(
    private val activity: GiftCardsActivity
) : ActivityResultCallback<CreditPlan?> {

    override fun onActivityResult(result: CreditPlan?) {
        // A null result means nothing was bought, so no dialog appears and the activity stays
        // open.
        if (result != null) {

            val builder = AlertDialog.Builder(activity, 0)
            builder.setTitle(R.string.payment_done)
            builder.setView(R.layout.dialog_coupon_added)
            builder.setMessage(R.string.gift_card_sent)
            builder.setPositiveButton(R.string.ok, null)

            // The OK button and any other dismissal both pass through here, so the activity
            // finishes either way.
            builder.setOnDismissListener(DismissFinishListener(activity))

            builder.show()
        }
    }
}
