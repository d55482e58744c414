package app.geometry

import java.util.Currency

/**
 * Name and symbol follow the default locale, e.g. "Euro (€)".
 */
fun formatCurrencyName(currencyCode: String) = Currency.getInstance(currencyCode)?.let {
    "${it.displayName} (${it.symbol})"
} ?: currencyCode
