/*
 * Click listener that asks the send-order activity to show the payment-needed prompt for its
 * stored index and price state, ignoring the clicked view.
 */
package sendorder

import android.view.View

import io.valribex.android.app.payment.model.JustPriceState
import io.valribex.android.app.ixritra.upload.SendOrderActivity

class PriceClickListener(val activity: SendOrderActivity, val index: Int, val priceState: JustPriceState) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.showPaymentNeeded(
            index,
            priceState
        )
    }
}
