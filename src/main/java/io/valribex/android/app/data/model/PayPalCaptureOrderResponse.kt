package io.valribex.android.app.data.model

import ze.b_2

/**
 * Capture returns full PaymentIntentContent, unlike create, which returns only a PaymentOrder.
 */
data class PayPalCaptureOrderResponse(@b_2("payment_order") val paymentOrder: PaymentIntentContent)
