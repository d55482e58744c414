// Stand-in for Stripe Android (com.stripe:payments-core), not the real SDK: no payment is made here.
package com.stripe.android.model

class PaymentMethod(@JvmField val id: String?, number: String = "") {
    /** The card's details as Stripe gives them back: never the whole number. */
    @JvmField
    val card: Card? = if (number.isEmpty()) null else Card(CardBrand.Unknown, number.takeLast(4), 12, 2030)

    class Card(val brand: CardBrand, val last4: String?, val expiryMonth: Int?, val expiryYear: Int?)

    enum class CardBrand(val displayName: String) { Unknown("Unknown") }
}
