package io.valribex.android.app.data.model

import ze.b_2

/**
 * payPalId is non-null; PayPalCreateOrderResponse wraps this type.
 */
data class PaymentOrder(@b_2("paypal_id") val payPalId: String)
