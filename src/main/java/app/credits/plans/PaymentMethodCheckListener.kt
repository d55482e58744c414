/*
 * Reports its payment method as selected to the adapter's listener when its compound button
 * becomes checked; unchecking sends nothing.
 */
package app.credits.plans

import android.widget.CompoundButton
import io.valribex.android.app.payment.PaymentMethodAdapter
import io.valribex.android.app.payment.model.PaymentMethod

class PaymentMethodCheckListener(
    private val host: PaymentMethodAdapter,
    private val paymentMethod: PaymentMethod
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) host.listener.onPaymentMethodSelected(paymentMethod)
    }

}
