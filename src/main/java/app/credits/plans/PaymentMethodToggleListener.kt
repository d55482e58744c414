/*
 * Selects its payment method through the adapter's listener whenever the compound button turns
 * checked; a change to unchecked sends no event.
 */
package app.credits.plans

import android.widget.CompoundButton
import io.valribex.android.app.payment.PaymentMethodAdapter
import io.valribex.android.app.payment.model.PaymentMethod

class PaymentMethodToggleListener(
    private val host: PaymentMethodAdapter,
    private val paymentMethod: PaymentMethod
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) host.listener.onPaymentMethodSelected(paymentMethod)
    }

}
