// Stand-in for Stripe Android (com.stripe:payments-core), not the real SDK: no payment is made here.
// A plain view without card fields: no card is ever entered, so it never has payment params.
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

    val paymentMethodCreateParams: PaymentMethodCreateParams? = null

    fun setCardValidCallback(callback: CardValidCallback?) {
        cardValidCallback = callback
    }
}
