/*
 * Builds localized subscription renewal sentences from string resources. One fills in a formatted
 * price and a date in the device's locale date format; the other takes no price or date.
 */
package app.subscriptionui

import android.content.Context
import android.text.format.DateFormat
import io.valribex.android.R
import app.geometry.PriceFormatter
import java.math.BigDecimal
import java.util.Date

class RenewalTextFormatter(val context: Context) {

    fun formatNextBillingText(amount: BigDecimal?, currency: String?, date: Date?): String =
        context.getString(
            R.string.checkout_subscription_next_full_billing,
            PriceFormatter.formatPrice(amount, currency),
            DateFormat.getDateFormat(context).format(date)
        )

    fun renewalWithoutDateText(): String =
        context.getString(R.string.checkout_subscription_renewal_without_date)
}
