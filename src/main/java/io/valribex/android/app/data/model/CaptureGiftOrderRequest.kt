/*
 * Pairs a payment order with the user email under JSON keys payment_order and user_email.
 */
package io.valribex.android.app.data.model

import json.JsonKey

data class CaptureGiftOrderRequest(
    @JsonKey("payment_order") val paymentOrder: PaymentOrder,
    @JsonKey("user_email") val userEmail: String
)
