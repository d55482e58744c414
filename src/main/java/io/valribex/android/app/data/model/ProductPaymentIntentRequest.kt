package io.valribex.android.app.data.model

import ze.b_2

/**
 * Like ProductOrderRequest, plus the Stripe payment method id to charge.
 */
data class ProductPaymentIntentRequest(
    @b_2("product")
    val product: ProductData,
    @b_2("stripe_payment_method_id")
    val methodId: String,
    @b_2("recipients_count") val recipientsCount: Int
)
