/*
 * Turns a subscription, or the free-club flag, into a details UI model wrapped in a success or
 * error result. buildDetails picks a branch by plan kind and works out a month-year date and an
 * end-of-period line for that branch. It passes both, with branch-specific string resources, to
 * createUiModel, which fills in the price, visibility flags and payment alert from the
 * subscription itself. A missing period end falls back to the current time.
 */
package app.subscriptionui

import android.content.Context
import android.text.format.DateFormat
import androidx.annotation.StringRes
import io.valribex.android.R
import io.valribex.android.app.carteblanche.model.Subscription
import io.valribex.android.app.subscription.model.SubscriptionDetailsUiModel
import app.api.CheckoutSource
import app.geometry.DateUtils2
import app.geometry.PriceFormatter
import app.ui.common.Result2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Builds subscription details UI models. */
class SubscriptionDetailsFactory {

    /**
     * Full month name followed by a four-digit year. The locale is read once, when this lazy
     * formatter is first used, and the instance is then reused for every later call.
     */
    private val monthYearFormat by lazy { SimpleDateFormat("MMMM yyyy", Locale.getDefault()) }

    /**
     * The end date shows, and the quit button hides, exactly when the subscription cancels at
     * period end or awaits payment confirmation, so those two flags are always opposite.
     */
    private fun createUiModel(
        context: Context,
        subscription: Subscription,
        priceTitle: String,
        date: String,
        endDate: String,
        @StringRes quitSubscriptionText: Int,
        @StringRes quitSubscriptionComeBackText: Int
    ): SubscriptionDetailsUiModel.UiModel {
        // The displayed price is the next invoice amount, formatted with the subscription's own
        // currency.
        val price = subscription.getNextInvoicePrice()
        val currency = subscription.getCurrency()
        return SubscriptionDetailsUiModel.UiModel(
            id = subscription.getId(),
            dateTitle = context.getString(R.string.next_billing_date),
            price = PriceFormatter.formatPrice(price, currency),
            priceTitle = priceTitle,
            date = date,
            endDate = endDate,
            isEndDateVisible = subscription.isCancelAtPeriodEnd() ||
                    subscription.getStatus() == Subscription.Status.ACTIVE_WITHOUT_STRIPE_CONFIRMATION,
            quitSubscriptionComeBackText = context.getString(quitSubscriptionComeBackText),
            quitSubscriptionText = context.getString(quitSubscriptionText),
            isQuitButtonVisible = !(subscription.isCancelAtPeriodEnd() ||
                    subscription.getStatus() == Subscription.Status.ACTIVE_WITHOUT_STRIPE_CONFIRMATION),
            isAlertPaymentVisible = subscription.getStatus() == Subscription.Status.UNPAID,
        )
    }

    /**
     * The free-club flag wins over any subscription. Otherwise the plan kind must be club or
     * family space, or an Error is returned. A null subscription also gets an Error, because the
     * safe calls make both kind comparisons false.
     */
    fun buildDetails(
        context: Context,
        subscription: Subscription?,
        isFreeClubValribex: Boolean
    ): Result2<SubscriptionDetailsUiModel> {
        return if (isFreeClubValribex) {
            Result2.Success(SubscriptionDetailsUiModel.FREE_CLUB_VALRIBEX)
        } else {
            // A true comparison proves the subscription is non-null, which lets this branch call
            // it without safe calls.
            if (subscription?.getPlan()?.getKind() == CheckoutSource.CLUB_VALRIBEX.value) {
                val periodEndsAt = subscription.getPeriodEndsAt()
                // The full date, via DateUtils2, feeds only the cancellation text; with no period
                // end, today's date in the locale format is used instead.
                val date = periodEndsAt?.let {
                    DateUtils2.formatDate(context, it)
                } ?: DateFormat.getDateFormat(context).format(Calendar.getInstance().time)
                // Cancellation takes precedence over pending confirmation. Otherwise the line is
                // empty, and isEndDateVisible is then false as well.
                val endsPeriod = when {
                    subscription.isCancelAtPeriodEnd() -> context.getString(
                        R.string.quit_club_date, date
                    )
                    subscription.getStatus() == Subscription.Status.ACTIVE_WITHOUT_STRIPE_CONFIRMATION ->
                        context.getString(R.string.subscription_pending_title)
                    else -> ""
                }
                val model = createUiModel(
                    context,
                    subscription,
                    priceTitle = context.getString(
                        if (subscription.isCancelAtPeriodEnd()) R.string.end_subscription
                        else R.string.next_payment_date
                    ),
                    date = periodEndsAt?.let { monthYearFormat.format(Date(with(DateUtils2) { it.convertApiTime() })) }
                        ?: monthYearFormat.format(Calendar.getInstance().time),
                    endDate = endsPeriod,
                    quitSubscriptionText = R.string.quit_club,
                    quitSubscriptionComeBackText = R.string.quit_club_come_back
                )
                Result2.Success(model)
            } else if (subscription?.getPlan()?.getKind() == CheckoutSource.FAMILY_SPACE.value) {
                val periodEndsAt = subscription.getPeriodEndsAt()
                // The family date is computed once and reused for both the date field and the
                // cancellation text.
                val renewedDate = if (periodEndsAt != null) {
                    val endsAt = Date(with(DateUtils2) { periodEndsAt.convertApiTime() })
                    val calendar = Calendar.getInstance()
                    calendar.time = endsAt
                    // When cancelling, the month before the period end is shown. Calendar.add
                    // rolls the year back when that step crosses January.
                    if (subscription.isCancelAtPeriodEnd()) {
                        calendar.add(Calendar.MONTH, -1)
                    }
                    monthYearFormat.format(calendar.time)
                } else {
                    monthYearFormat.format(Calendar.getInstance().time)
                }
                // Unlike the club branch, the quit text here embeds the month-year string rather
                // than a full date.
                val endsPeriod = when {
                    subscription.isCancelAtPeriodEnd() -> context.getString(
                        R.string.quit_family_space_date, renewedDate
                    )
                    subscription.getStatus() == Subscription.Status.ACTIVE_WITHOUT_STRIPE_CONFIRMATION ->
                        context.getString(R.string.subscription_pending_title)
                    else -> ""
                }
                val model = createUiModel(
                    context,
                    subscription,
                    priceTitle = context.getString(
                        if (subscription.isCancelAtPeriodEnd()) R.string.family_space_subscription_membership_end
                        else R.string.family_space_subscription_next_billing
                    ),
                    date = renewedDate,
                    endDate = endsPeriod,
                    quitSubscriptionText = R.string.quit_family_space_text,
                    quitSubscriptionComeBackText = R.string.family_space_quit_subscription_come_back
                )
                Result2.Success(model)
            } else {
                // Also reached when the subscription is non-null but its plan kind matches neither
                // branch.
                Result2.Error(IllegalStateException("subscription is null and isFreeClubValribex false"))
            }
        }
    }
}
