/*
 * Formats prices as currency strings in the default locale. One cached NumberFormat is reused and
 * rebuilt only when the default locale or the requested currency code changes.
 */
package io.valribex.android.app.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object PriceFormatter {
    private lateinit var formatter: NumberFormat
    private var locale: Locale? = null

    private fun getFormatter(currencyCode: String): NumberFormat {
        // On the first call locale is null, so the first comparison is true and the uninitialised
        // formatter is never read.
        if (Locale.getDefault() != locale || currencyCode != formatter.currency?.currencyCode) {
            locale = Locale.getDefault()
            formatter = NumberFormat.getCurrencyInstance()
                    .also {
                        // Rounds toward zero, so for a two-decimal currency 9.999 prints as 9.99,
                        // not 10.00.
                        it.roundingMode = RoundingMode.DOWN
                        // Currency.getInstance throws IllegalArgumentException for an unknown
                        // code.
                        it.currency = Currency.getInstance(currencyCode)
                    }
        }
        return formatter
    }

    /**
     * @return The price is represented as a String (contain the currency symbole)
     * in the user's locale
     */
    @JvmStatic
    fun formatPrice(price: BigDecimal, currencyCode: String): String =
            getFormatter(currencyCode).format(price)

}
