/*
 * Gives a currency code's display name and symbol, else the code unchanged.
 */
package app.geometry

import java.util.Currency

fun formatCurrencyName(currencyCode: String) = (try { Currency.getInstance(currencyCode) } catch (e: IllegalArgumentException) { null })?.let {
    "${it.displayName} (${it.symbol})"
} ?: currencyCode
