/*
 * OffersMapper turns a stored Offer into the product view item the UI shows. It resolves the
 * format from the product id and builds a price label from the family and credits. The
 * FormatsRepository is created lazily on first use and then reused for every later mapping.
 */
package io.valribex.android.app.offers

import android.content.Context
import io.valribex.android.R
import io.valribex.android.app.home.FormatsRepository
import io.valribex.android.app.onepunch.models.Format
import io.valribex.android.app.set.models.OfferViewItem

class OffersMapper(
    private val context: Context,
) {

    private val formatsRepository: FormatsRepository by lazy { FormatsRepository(context) }

    suspend fun toViewItem(offer: Offer): OfferViewItem.Product {
        return OfferViewItem.Product(
            offerId = offer.id,
            family = offer.family!!,
            credits = offer.credits,
            format = formatsRepository.getFormat(offer.productId),
            options = offer.options,
            code = offer.code,
            name = offer.name,
            description = offer.description,
            priceString = getPrice(offer),
            hasMoreCredits = hasMoreCredits(offer),
            cover = offer.cover,
            position = offer.position,
        )
    }

    /**
     * For example, a gift card gives the fixed starting-price string, and an IXRITRA offer with 5
     * credits gives "5+". A plain offer with 1 credit gives the x_credits plural form for 1.
     */
    private fun getPrice(offer: Offer): String {
        return if (offer.family == Format.Family.GIFT_CARD) {
            context.resources.getString(R.string.gift_card_starting_price)
        } else if (hasMoreCredits(offer)) {
            "${offer.credits}+"
        } else {
            context.resources.getQuantityString(R.plurals.x_credits, offer.credits, offer.credits)
        }
    }

    /**
     * IXRITRA and bundle offers count as having more credits than listed, so their price shows a
     * trailing "+".
     */
    private fun hasMoreCredits(offer: Offer) = offer.family == Format.Family.IXRITRA || offer.isBundle()
}
