/*
 * Builds price and credit labels. formatPrice caches one currency NumberFormat in shared mutable
 * fields and rebuilds it only when the default locale or the currency code changes. getPriceText
 * computes a total from PricesData and either passes it to formatPrice or renders a plural credit
 * count. A zero count shows the free string unless shipping is added.
 */
package app.geometry

import android.content.Context
import io.valribex.android.R
import io.valribex.android.app.data.model.PricesData
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object PriceFormatter {

    var locale: Locale? = null
    lateinit var formatter: NumberFormat

    @JvmStatic
    fun formatPrice(price: BigDecimal?, currency: String?): String {
        val currencyCode = currency ?: "EUR"
        // On the first call locale is null, so the comparison fails before the uninitialized
        // formatter is read, and a new formatter is built.
        if (!(locale == Locale.getDefault() && formatter.currency?.currencyCode == currencyCode)) {
            locale = Locale.getDefault()
            formatter = NumberFormat.getCurrencyInstance().apply {
                // DOWN truncates, so 1.999 shows as 1.99 in a locale with two fraction digits.
                roundingMode = RoundingMode.DOWN
                this.currency = Currency.getInstance(currencyCode)
            }
        }
        return formatter.format(price ?: BigDecimal(0))
    }

    fun getPriceText(
        context: Context,
        isPrice: Boolean,
        prices: PricesData,
        count: Int,
        multiplier: Int = 1,
        addShipping: Boolean = false,
        useOriginalPrice: Boolean = false,
    ): String {
        val quantifiedCredits = (count * multiplier)
        return if (isPrice) {
            if (count == 0 && !addShipping) {
                context.getString(R.string.free)
            } else {
                val credit = prices.credit
                // Example: price 2.50, count 3, shipping 1.00 and multiplier 2 give (7.50 + 1.00)
                // × 2 = 17.00, so shipping is multiplied as well.
                var finalPrice = (if (useOriginalPrice) credit.originalPrice!! else credit.price).multiply(
                    BigDecimal(count)
                )

                if (addShipping) {
                    finalPrice = finalPrice.add(prices.shipping.price)
                }
                finalPrice = finalPrice.multiply(BigDecimal(multiplier))
                formatPrice(finalPrice, prices.currency)
            }
        } else {
            // Only count decides free here; the plural is chosen by count times multiplier.
            when (count) {
                0 -> context.getString(R.string.free)
                else -> context.resources.getQuantityString(R.plurals.x_credits, quantifiedCredits, quantifiedCredits)
            }
        }
    }
}
