/*
 * Maps subscription plans to card UI models in list order and always returns Success. For each
 * plan it derives the shown monthly price, an optional original price, a billing-frequency label
 * and optional first-invoice taglines. Each card is styled by whether its id equals the selected
 * id.
 */
package app.subscriptionui

import android.content.Context
import io.valribex.android.R
import io.valribex.android.app.data.model.SubscriptionPlan
import io.valribex.android.app.subscription.model.SubscriptionPlanUiModel
import app.club.SubscriptionPlanAdapter
import app.geometry.PriceFormatter
import app.ui.common.Result2

class SubscriptionPlanMapper(private val context: Context) {

    fun toPlanUiModels(
        selectedPlanId: Int?,
        plans: List<SubscriptionPlan>
    ): Result2.Success<List<SubscriptionPlanUiModel>> {
        val models = plans.mapIndexed { index, plan ->
            val isSelected = selectedPlanId == plan.id
            val monthlyPrice = plan.monthlyDiscountedPrice ?: plan.monthlyPrice
            // Because monthlyPrice equals plan.monthlyPrice whenever no discount is set, the
            // bracketed original price appears only when a monthly discount exists.
            val originalMonths = if (plan.monthlyDiscountedPrice != null
                || plan.monthlyPrice != monthlyPrice
            ) {
                "(${
                    PriceFormatter.formatPrice(plan.monthlyPrice, plan.currency)
                })"
            } else null
            // Fallback order: the frequency-discounted total, then the original price, then the
            // plain price.
            val discountPrice = plan.totalFrequencyDiscountedPrice
                ?: plan.originalPrice
                ?: plan.price

            val currency = plan.currency
            val priceInfoPerMonth = when {
                // A frequency of 1 or less, including 0 or a negative value, shows the
                // no-commitment label.
                plan.billingFrequency <= 1 -> {
                    context.getString(R.string.subscription_no_commitment)
                }
                else -> {
                    // Frequencies of 3 and 12 get the quarter and year labels. Any other count,
                    // such as 6, uses the generic per-months string. The count is passed as a
                    // format argument in every case.
                    val priceRes =
                        priceLabelsByMonths[plan.billingFrequency] ?: R.string.price_per_months
                    "(${
                        context.getString(
                            priceRes,
                            PriceFormatter.formatPrice(discountPrice, currency),
                            plan.billingFrequency
                        )
                    })"
                }
            }

            SubscriptionPlanUiModel(
                plan = plan,
                isSelected = isSelected,
                backgroundImage = backgroundsBlob[index % SubscriptionPlanAdapter.BLOB_ICONS.size],
                imageColor = if (isSelected) R.color.blue else R.color.iceBlue,
                textColor = if (isSelected) R.color.white else R.color.nightBlue,
                title = plan.name.split(' ').joinToString(separator = "\n"),
                price = PriceFormatter.formatPrice(monthlyPrice, plan.currency),
                originalPrice = originalMonths,
                pricePerYear = priceInfoPerMonth,
                position = index,
                id = plan.id,
                tagline4Text = plan.firstInvoiceDiscountAmounts?.credits?.let {
                    // Each tagline is built only when its discount amount is present; otherwise it
                    // stays null.
                    context.getString(
                        R.string.family_space_tagline_4,
                        PriceFormatter.formatPrice(it, plan.currency)
                    )
                },
                tagline5Text = plan.firstInvoiceDiscountAmounts?.subscription?.let {
                    context.getString(
                        R.string.family_space_tagline_5,
                        PriceFormatter.formatPrice(it, plan.currency)
                    )
                },
                billingFrequency = plan.billingFrequency
            )
        }
        return Result2.Success(models)
    }

    companion object {
        private val backgroundsBlob = arrayOf(
            R.drawable.ic_blob_1,
            R.drawable.ic_blob_2,
        )

        /**
         * Only 3- and 12-month frequencies have dedicated labels.
         */
        private val priceLabelsByMonths = mapOf(3 to R.string.price_per_quarter, 12 to R.string.price_per_year)
    }
}
