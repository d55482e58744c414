package app.payment.giftplans

import ac.b_2
import androidx.activity.result.ActivityResultCallback
import io.valribex.android.R
import io.valribex.android.app.data.model.CreditPlan
import io.valribex.android.app.payment.giftcards.GiftCardsActivity

class GiftCardResultCallback(
    private val activity: GiftCardsActivity
) : ActivityResultCallback<CreditPlan?> {

    override fun onActivityResult(result: CreditPlan?) {
        // A null result shows nothing and leaves the activity open.
        if (result != null) {

            val builder = b_2(activity, 0)
            builder.i(R.string.payment_done)
            builder.j(R.layout.dialog_coupon_added)
            builder.f(R.string.gift_card_sent)
            builder.h(R.string.ok, null)

            // DismissFinishListener finishes the activity, so dismissing the dialog also closes
            // the screen.
            builder.a.o = DismissFinishListener(activity)

            builder.d()
        }
    }
}
