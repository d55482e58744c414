/*
 * Holds the price, original price and enabled flag for a gift card.
 */
package io.valribex.android.app.payment.giftcards

class GiftCardPriceState(
    val price: String?,
    val originalPrice: String?,
    val enabled: Boolean
)
