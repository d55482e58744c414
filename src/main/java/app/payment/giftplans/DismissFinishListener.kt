/*
 * Finishes the given gift card activity when the dialog it is attached to is dismissed, however
 * that happens.
 */
package app.payment.giftplans

import android.content.DialogInterface
import io.valribex.android.app.payment.giftcards.GiftCardsActivity

class DismissFinishListener(
    private val activity: GiftCardsActivity
) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface?) {
        activity.finish()
    }
}
