/*
 * Reports card-entry validity to the adapter's listener: on each input change it passes the card
 * widget's payment-method create params when the card is valid, or null otherwise.
 */
package app.credits.plans

import com.stripe.android.view.CardValidCallback
import io.valribex.android.app.payment.PaymentMethodAdapter

class CardValidityListener(
    private val host: PaymentMethodAdapter,
    private val holder: PaymentMethodAdapter.CardViewHolder
) : CardValidCallback {

    override fun onInputChanged(
        isValid: Boolean,
        invalidFields: Set<CardValidCallback.Fields>
    ) {
        host.listener.onCardValidityChanged(
            if (isValid) holder.binding.cardWidget.paymentMethodCreateParams else null
        )
    }

}
