/*
 * Holds a user profile read from JSON under the given keys. The payment method may be absent. The
 * avatar URL, card brand and expiry fields are private to their classes, but they still take part
 * in data-class equality and toString.
 */
package io.valribex.android.app.user.data

import json.JsonKey

data class User(
    @JsonKey("id")
    val id: Int,

    @JsonKey("first_name")
    val firstName: String,

    @JsonKey("last_name")
    val lastName: String,

    @JsonKey("currency")
    val currency: String,

    @JsonKey("email")
    val email: String,

    @JsonKey("contact_email")
    val contactEmail: String,

    @JsonKey("avatar_url")
    private val avatarUrl: String,

    @JsonKey("credits")
    val credits: Int,

    @JsonKey("referral_code")
    val referralCode: String,

    @JsonKey("payment_method")
    val paymentMethod: PaymentMethod?,

    @JsonKey("subscription")
    val subscription: UserSubscription

) {

    data class PaymentMethod(
        @JsonKey("brand")
        private val brand: String,

        @JsonKey("last_digits")
        val digits: String,

        @JsonKey("expiration_month")
        private val month: Int,

        @JsonKey("expiration_year")
        private val year: Int
    )

}
