/*
 * Gson response reading payment_order as PaymentIntentContent, not the PaymentOrder used on
 * create.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class PayPalCaptureOrderResponse(@SerializedName("payment_order") val paymentOrder: PaymentIntentContent)
