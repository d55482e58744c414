// Stand-in for Stripe Android (com.stripe:payments-core), not the real SDK: no payment is made here.
// A plain view without card fields: a test types a card with setCardNumber; until then it has no
// payment params.
package com.stripe.android.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.stripe.android.model.PaymentMethodCreateParams

class CardMultilineWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var cardValidCallback: CardValidCallback? = null

    private var cardNumber: String? = null

    val paymentMethodCreateParams: PaymentMethodCreateParams?
        get() = cardNumber?.let { PaymentMethodCreateParams(it) }

    /** Types a card number; a blank one leaves the card invalid. */
    fun setCardNumber(number: String?) {
        cardNumber = number?.takeIf { it.isNotBlank() }
        val invalid = if (cardNumber == null) setOf(CardValidCallback.Fields.Number) else emptySet()
        cardValidCallback?.onInputChanged(invalid.isEmpty(), invalid)
    }

    fun setCardValidCallback(callback: CardValidCallback?) {
        cardValidCallback = callback
    }
}
