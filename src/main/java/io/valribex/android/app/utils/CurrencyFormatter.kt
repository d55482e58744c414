/*
 * Supplies the currency codes listed in app resources and labels a code as its display name plus
 * symbol in parentheses; a code Currency rejects is returned unchanged.
 */
package io.valribex.android.app.utils

import android.content.Context
import io.valribex.android.R
import java.util.Currency

internal object CurrencyFormatter {
    @JvmStatic
    fun availableCurrencyCodes(context: Context): Array<out String> =
        context.resources.getStringArray(R.array.available_currencies_codes)

    @JvmStatic
    fun displayName(currencyCode: String): String =
        runCatching { Currency.getInstance(currencyCode) }.getOrNull()?.run {
            "$displayName ($symbol)"
        } ?: currencyCode
}
