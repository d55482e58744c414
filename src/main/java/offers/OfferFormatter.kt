/*
 * Turns a stored Offer, the current user and PricesData into the display strings and the
 * OfferViewItem that the offer list shows. Every formatter branches on isSubscribed: subscribers
 * see money amounts computed from the per-credit price, and others see a credit count.
 * formatPriceLabel picks the main label, formatTotalPrice and formatShippingCost give the extra
 * subscriber-only lines, and createViewItem gathers all three after looking up the offer's
 * product.
 */
package offers

import android.content.Context
import app.geometry.PriceFormatter
import io.valribex.android.R
import io.valribex.android.app.home.ProductRepository
import io.valribex.android.app.data.model.PricesData
import io.valribex.android.app.offers.model.Offer
import io.valribex.android.app.onepunch.models.Product.Family
import io.valribex.android.app.set.models.OfferViewItem
import io.valribex.android.app.user.data.User
import java.math.BigDecimal

class OfferFormatter(
    val context: Context,
) {
    /**
     * Lazy, so the repository is created only when createViewItem first needs a product.
     */
    private val homeRepository by lazy { ProductRepository(context) }

    fun formatPriceOrCredits(
        offer: Offer,
        user: User?,
        data: PricesData,
    ): String =
        if (isSubscribed(user)) {
            // Example: a credit price of 2.50 with subscriptionCredits 3 formats as 7.50 in
            // data.currency.
            val price = data.credit.price * BigDecimal(offer.subscriptionCredits)
            PriceFormatter.formatPrice(
                price = price,
                currency = data.currency,
            )
        } else {
            // The credit count is passed twice: once to choose the plural form and once as the
            // format argument.
            context.resources.getQuantityString(R.plurals.x_credits, offer.credits, offer.credits)
        }

    fun formatTotalPrice(
        offer: Offer,
        user: User?,
        data: PricesData,
    ): String? =
        if (isSubscribed(user) && (offer.family != Family.GIFT_CARD) && (offer.family != Family.FAMILY_SPACE)) {
            // Uses the regular credits, not subscriptionCredits. With a credit price of 2.50 and 4
            // credits this gives 10.00, which createViewItem shows as oldPrice.
            val price = data.credit.price!! * BigDecimal(offer.credits)
            PriceFormatter.formatPrice(
                price = price,
                currency = data.currency,
            )
        } else {
            null
        }

    fun formatShippingCost(
        offer: Offer,
        user: User?,
        data: PricesData,
    ): String? =
        if (isSubscribed(user) && (offer.family!! != Family.GIFT_CARD) && (offer.family != Family.FAMILY_SPACE)) {
            context.getString(
                R.string.shipping_cost_info,
                PriceFormatter.formatPrice(
                    price = data.shipping.price,
                    currency = data.currency,
                ),
            )
        } else {
            null
        }

    fun isSubscribed(user: User?): Boolean {
        // A null user, a null subscription or an inactive one all count as not subscribed.
        return user?.subscription?.isActive() == true
    }

    fun formatPriceLabel(
        offer: Offer,
        user: User?,
        data: PricesData,
    ): String {
        // Branch order matters: family space and gift card offers are matched before the free
        // check, so they keep their own labels even for a subscriber whose subscriptionCredits is
        // 0.
        return when {
            offer.family == Family.FAMILY_SPACE -> ""

            offer.family == Family.GIFT_CARD -> {
                // Gift cards show a fixed starting amount of 10 in the user's currency rather than
                // data.currency, and a null user passes a null currency to the formatter.
                context.getString(
                    R.string.starting_from,
                    PriceFormatter.formatPrice(
                        price = BigDecimal(10.0),
                        currency = user?.currency,
                    ),
                )
            }

            // Reached only for other families, so a subscriber whose offer costs zero subscription
            // credits sees the free label instead of a formatted 0.
            isSubscribed(user) && offer.subscriptionCredits == 0 -> context.getString(R.string.free)

            offer.family == Family.IXRITRA || offer.hasBundleOption() ->
                context.getString(
                    R.string.starting_from,
                    formatPriceOrCredits(
                        offer = offer,
                        user = user,
                        data = data,
                    ),
                )

            else ->
                formatPriceOrCredits(
                    offer = offer,
                    user = user,
                    data = data,
                )
        }
    }

    suspend fun createViewItem(
        offer: Offer,
        user: User?,
        prices: PricesData,
    ): OfferViewItem {
        // A null product selects WithoutProduct. Both variants take the same offer fields, and
        // family!! throws if the stored family is null.
        val product = homeRepository.loadProduct(offer.productId)

        return with(offer) {
            if (product != null) {
                OfferViewItem.WithProduct(
                    id = id,
                    family = family!!,
                    product = product,
                    credits = if (isSubscribed(user)) subscriptionCredits else credits,
                    options = options,
                    code = code,
                    name = name,
                    description = description,
                    price = formatPriceLabel(offer = offer, user = user, data = prices),
                    oldPrice = formatTotalPrice(offer = offer, user = user, data = prices),
                    tagline = formatShippingCost(offer = offer, user = user, data = prices),
                    cover = cover,
                    position = position,
                    previewUrl = previewUrl,
                )
            } else {
                OfferViewItem.WithoutProduct(
                    id = id,
                    family = family!!,
                    credits = if (isSubscribed(user)) subscriptionCredits else credits,
                    options = options,
                    code = code,
                    name = name,
                    description = description,
                    price = formatPriceLabel(offer = offer, user = user, data = prices),
                    oldPrice = formatTotalPrice(offer = offer, user = user, data = prices),
                    tagline = formatShippingCost(offer = offer, user = user, data = prices),
                    cover = cover,
                    position = position,
                    previewUrl = previewUrl,
                )
            }
        }
    }
}
