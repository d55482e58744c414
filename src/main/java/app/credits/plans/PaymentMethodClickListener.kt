/*
 * Reports its payment method as selected to the adapter's listener on each click of the attached
 * view.
 */
package app.credits.plans

import android.view.View
import io.valribex.android.app.payment.PaymentMethodAdapter
import io.valribex.android.app.payment.model.PaymentMethod

class PaymentMethodClickListener(
    private val host: PaymentMethodAdapter,
    private val paymentMethod: PaymentMethod
) : View.OnClickListener {

    override fun onClick(v: View) {
        host.listener.onPaymentMethodSelected(paymentMethod)
    }

}
