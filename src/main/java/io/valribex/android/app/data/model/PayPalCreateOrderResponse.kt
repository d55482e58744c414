package io.valribex.android.app.data.model

import ze.b_2

/**
 * Create returns a PaymentOrder holding only payPalId, not the full payment content.
 */
data class PayPalCreateOrderResponse(@b_2("payment_order") val paymentOrder: PaymentOrder)
