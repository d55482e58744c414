/*
 * Confirms an order with a Stripe payment intent id, a list of contact ids and an optional posting
 * date string.
 */
package io.valribex.android.app.data.model

import json.JsonKey

data class ConfirmOrderRequest(
    @JsonKey("stripe_payment_intent_id")
    val intentId: String,
    @JsonKey("contacts")
    val contacts: List<Int>,
    @JsonKey("posting_scheduled_on")
    val postDate: String?,
)
