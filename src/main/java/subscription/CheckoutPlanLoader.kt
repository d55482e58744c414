/*
 * Turns a SubscriptionPlan and the current user's credits into a CheckoutSubscriptionUiModel for
 * the checkout screen. The view model passed in supplies the user repository, the renewal text
 * formatter with its context, and the LiveData that receives the result. load builds the plan
 * header, then the discount block, then the billing block, reading plan fields and the plan's
 * first-invoice discount amounts. It posts the combined model once at the end. All dates are
 * counted from the device's current time at the moment load runs.
 */
package subscription

import app.geometry.PriceFormatter.formatPrice
import io.valribex.android.R
import io.valribex.android.app.data.model.SubscriptionPlan
import io.valribex.android.app.subscription.model.BillingUiModel
import io.valribex.android.app.subscription.model.CheckoutSubscriptionUiModel
import io.valribex.android.app.subscription.model.CouponDiscount
import io.valribex.android.app.subscription.model.DiscountUiModel
import io.valribex.android.app.subscription.model.PlanDetailUiModel
import io.valribex.android.app.subscription.model.RefundDiscount
import io.valribex.android.app.subscription.model.RefundDiscountType
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar

/**
 * Keeps no state besides the view model and the plan, so every value is computed again on each
 * load call.
 */
class CheckoutPlanLoader(
    private val viewModel: CheckoutViewModel,
    private val plan: SubscriptionPlan
) {
    /**
     * Suspends while the current user is fetched, then builds everything in one pass. Observers of
     * checkoutData see nothing until the single postValue at the end.
     */
    suspend fun load() {
        val user = viewModel.userRepository.getCurrentUser();
        val data = viewModel.checkoutData
        val formatter = viewModel.formatter
        val context = formatter.context

        val currency = plan.currency

        val billingFrequency = plan.billingFrequency

        // Each space in the plan name becomes a line break, so "Premium Annual" shows on two
        // lines. The headline price is originalPrice when it is set, otherwise price.
        val planUiModel = PlanDetailUiModel(
            planName = plan.name.split(" ").joinToString("\n"),
            price = "${formatPrice(plan.originalPrice ?: plan.price, currency)}",
            pricePerYear = if (billingFrequency == 1) {
                // A billing frequency of 1 gets fixed text with no amount. Any other frequency
                // passes the plan's monthlyPrice into the multi-month string.
                context.getString(R.string.checkout_subscription_plan_single_month_description)
            } else {
                context.getString(
                    R.string.checkout_subscription_plan_multi_month_description,
                    formatPrice(plan.monthlyPrice, currency)
                )
            }
        )

        val firstInvoiceDiscountAmounts = plan.firstInvoiceDiscountAmounts;
        val coupon = plan.coupon;
        val couponDiscount = firstInvoiceDiscountAmounts?.coupon;
        // A coupon line exists only when the plan has both a coupon and a coupon amount among its
        // first-invoice discounts.
        val couponReduction = if (coupon == null || couponDiscount == null) {
            null
        } else {
            val duration = coupon.durationInMonths
            // This is the number of billing periods the coupon covers. With no duration, the whole
            // coupon amount is shown by dividing by one.
            val durationInMonths: BigDecimal = if (duration == null) {
                BigDecimal.ONE
            } else {
                // The dividend has scale 0, so the quotient is rounded half-even to a whole
                // number. A 6-month coupon on a 3-month plan gives 2, and 12 months on a 5-month
                // plan gives 2.4, which rounds to 2.
                BigDecimal.valueOf(duration.toLong()).divide(
                    BigDecimal.valueOf(billingFrequency.toLong()), RoundingMode.HALF_EVEN
                )
            }
            // The amount shown is the coupon discount per billing period, for example 20.00 over 2
            // periods shows 10.00. A missing percentage shows as 0.
            CouponDiscount(
                percentage = coupon.discount ?: 0,
                price = formatPrice(
                    couponDiscount.divide(durationInMonths),
                    currency
                )
            )
        }

        val credits = user?.credits;
        // There is no refund line unless the user has a credits value and the first-invoice
        // discounts carry either a credits amount or a subscription amount.
        val refundReduction = if (credits == null
            || (firstInvoiceDiscountAmounts?.credits == null
                    && firstInvoiceDiscountAmounts?.subscription == null)
        ) {
            null
        } else {
            // When both amounts are present, credits wins and the subscription amount is not
            // shown.
            if (firstInvoiceDiscountAmounts?.credits != null) {
                RefundDiscount(
                    type = RefundDiscountType.CREDIT,
                    price = formatPrice(firstInvoiceDiscountAmounts.credits, currency),
                    credits = credits
                )
            } else {
                RefundDiscount(
                    type = RefundDiscountType.CLUB_VALRIBEX,
                    price = formatPrice(firstInvoiceDiscountAmounts?.subscription, currency),
                    credits = credits
                )
            }
        }

        val freeMonths = plan.freeMonths
        // Free-period text is built only when there is at least one free month; otherwise
        // description stays null.
        val description = if (freeMonths > 0) {
            // A discount counts only when originalPrice is set and differs from price. An
            // originalPrice equal to price picks the plain wording.
            val hasDiscount = plan.originalPrice != null && plan.price != plan.originalPrice
            // Yearly billing (frequency 12) words the free period in years; every other frequency
            // words it in months.
            val resource = if (billingFrequency == 12) {
                if (hasDiscount) {
                    R.plurals.checkout_subscription_reduction_info_free_years_plus_discount
                } else {
                    R.plurals.checkout_subscription_reduction_info_free_years
                }
            } else {
                if (hasDiscount) {
                    R.plurals.checkout_subscription_reduction_info_free_months_plus_discount
                } else {
                    R.plurals.checkout_subscription_reduction_info_free_months
                }
            }
            val quantity = if (billingFrequency == 12) {
                // This is integer division: 24 free months give 2 years, 18 give 1, and 6 give 0.
                freeMonths / 12
            } else {
                freeMonths
            }
            // The same quantity both picks the plural form and fills in the number in the string.
            context.resources.getQuantityString(resource, quantity, quantity)
        } else {
            null
        }

        val discountUiModel = DiscountUiModel(
            refundReduction = refundReduction,
            couponReduction = couponReduction,
            description = description
        )

        // The first matching case wins: a coupon with a set duration, then any first-invoice
        // discount amount, then plain renewal.
        val billingUiModel = if (coupon?.durationInMonths != null) {
            // If the free months cover at least one whole billing period, the amount due now is
            // zero; otherwise it is the plan price. For example, 3 free months on a monthly plan
            // show zero.
            BillingUiModel(
                price = formatPrice(
                    if (plan.freeMonths >= plan.billingFrequency) { BigDecimal.ZERO } else plan.price,
                    currency
                ),
                originalPrice = formatPrice(plan.originalPrice, currency),
                description = formatter.renewalWithoutDateText()
            )
        } else if (firstInvoiceDiscountAmounts?.subscription != null
            || (firstInvoiceDiscountAmounts?.credits != null)
            || (firstInvoiceDiscountAmounts?.coupon != null)
        ) {
            // With no free months, price is charged now and the next charge is stated at
            // originalPrice one billing period ahead, followed by the renewal line.
            if (plan.freeMonths == 0) {
                BillingUiModel(
                    price = formatPrice(plan.price, currency),
                    originalPrice = formatPrice(plan.originalPrice, currency),
                    description = arrayOf(
                        formatter.formatNextBillingText(
                            plan.originalPrice,
                            currency,
                            plan.originalPrice.let { _ ->
                                // Next billing is one billing period from now
                                val calendar = Calendar.getInstance()
                                calendar.add(Calendar.MONTH, plan.billingFrequency)
                                calendar.time
                            }
                        ),
                        formatter.renewalWithoutDateText()
                    ).joinToString("\n")
                )
            } else {
                // True when price equals originalPrice or when no originalPrice is set. It decides
                // between two and three description lines below.
                val isFullyDiscounted = plan.price == (plan.originalPrice ?: plan.price)

                // Free months mean nothing is due now. The crossed-out figure falls back to price
                // when originalPrice is missing.
                BillingUiModel(
                    price = formatPrice(BigDecimal.ZERO, currency),
                    originalPrice = formatPrice(plan.originalPrice ?: plan.price, currency),
                    description = listOfNotNull(
                        if (isFullyDiscounted) {
                            // In the true case, the first line is the next charge at the full
                            // price once the free months end, and the second line is the renewal
                            // text.
                            formatter.formatNextBillingText(
                                plan.originalPrice ?: plan.price,
                                currency,
                                Calendar.getInstance().apply {
                                    // First billing comes after the free months
                                    add(Calendar.MONTH, plan.freeMonths)
                                }.time
                            )
                        } else {
                            // In the false case, the first line names the reduced price, dated
                            // with the device's date format at the end of the free months.
                            val dateFormat = android.text.format.DateFormat.getDateFormat(context)

                            context.getString(
                                R.string.checkout_subscription_next_reduced_billing,
                                formatPrice(plan.price, currency),
                                dateFormat.format(
                                    Calendar.getInstance().apply {
                                        add(Calendar.MONTH, plan.freeMonths)
                                    }.time
                                )
                            )
                        },
                        if (isFullyDiscounted) { formatter.renewalWithoutDateText() } else {
                            // The full price follows one billing period later. With 1 free month
                            // and a 3-month frequency, the reduced charge is dated 1 month ahead
                            // and this one 4 months ahead; listOfNotNull then drops the null third
                            // line only in the true case.
                            formatter.formatNextBillingText(
                                plan.originalPrice ?: plan.price,
                                currency,
                                Calendar.getInstance().apply {
                                    // after the free months
                                    add(Calendar.MONTH, plan.freeMonths)
                                    // plus one billing period
                                    add(Calendar.MONTH, plan.billingFrequency)
                                }.time
                            )
                        },
                        if (isFullyDiscounted) null else { formatter.renewalWithoutDateText() },
                    ).joinToString("\n")
                )

            }
        } else {
            // With no coupon duration and no first-invoice discounts, only the plan price shows,
            // with no crossed-out price and a renewal date one billing period from now.
            BillingUiModel(
                price = formatPrice(plan.price, currency),
                originalPrice = null,
                description = Calendar.getInstance().let { calendar ->
                    calendar.add(Calendar.MONTH, plan.billingFrequency)
                    val date = calendar.time
                    context.getString(
                        R.string.checkout_subscription_renewal_with_date,
                        android.text.format.DateFormat.getDateFormat(context).format(date)
                    )
                }
            )
        }

        // postValue lets load finish off the main thread, and LiveData delivers the model to
        // observers on the main thread. A newer post made before delivery replaces this one.
        data.postValue(
            CheckoutSubscriptionUiModel(
                planUiModel = planUiModel,
                discountUiModel = discountUiModel,
                billingUiModel = billingUiModel
            )
        )
    }
}
