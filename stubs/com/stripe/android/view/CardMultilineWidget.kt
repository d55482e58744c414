// Stand-in for Stripe Android (com.stripe:payments-core), not the real SDK: no payment is made here.
// A plain view without card fields. It holds the card a test enters through setCardNumber,
// setExpiryDate and setCvcCode, checks it as the card form would (number by the Luhn rule, an
// expiry not past, a 3- or 4-digit CVC), tells the valid-card callback, and has payment params
// only while the card is valid.
package com.stripe.android.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.stripe.android.model.PaymentMethodCreateParams
import java.util.Calendar

class CardMultilineWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var cardValidCallback: CardValidCallback? = null
    private var number = ""
    private var expiryMonth = 0
    private var expiryYear = 0
    private var cvc = ""

    val paymentMethodCreateParams: PaymentMethodCreateParams?
        get() = if (invalidFields().isEmpty()) PaymentMethodCreateParams(number) else null

    fun setCardValidCallback(callback: CardValidCallback?) {
        cardValidCallback = callback
        onInputChanged()
    }

    fun setCardNumber(cardNumber: String?) {
        number = cardNumber.orEmpty().filter { it.isDigit() }
        onInputChanged()
    }

    /** The year is given in full (2031) or as two digits (31). */
    fun setExpiryDate(month: Int, year: Int) {
        expiryMonth = month
        expiryYear = if (year < 100) 2000 + year else year
        onInputChanged()
    }

    fun setCvcCode(cvcCode: String?) {
        cvc = cvcCode.orEmpty()
        onInputChanged()
    }

    private fun onInputChanged() {
        val invalid = invalidFields()
        cardValidCallback?.onInputChanged(invalid.isEmpty(), invalid)
    }

    private fun invalidFields(): Set<CardValidCallback.Fields> {
        val invalid = mutableSetOf<CardValidCallback.Fields>()
        if (number.length !in 13..19 || !passesLuhn(number)) invalid.add(CardValidCallback.Fields.Number)
        val now = Calendar.getInstance()
        val current = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1
        if (expiryMonth !in 1..12 || expiryYear * 12 + expiryMonth < current) invalid.add(CardValidCallback.Fields.Expiry)
        if (!cvc.matches(Regex("\\d{3,4}"))) invalid.add(CardValidCallback.Fields.Cvc)
        return invalid
    }

    private fun passesLuhn(digits: String): Boolean =
        digits.reversed().mapIndexed { i, c ->
            val d = c - '0'
            if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
        }.sum() % 10 == 0
}
