/*
 * Holds a gift card price string plus an optional original price, which is null when absent.
 */
package io.valribex.android.app.payment.giftcards.model

class GiftCardPriceState (
    val price: String,
    val originalPrice: String?
)
