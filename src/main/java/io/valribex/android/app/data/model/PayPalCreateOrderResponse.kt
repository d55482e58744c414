/*
 * Gson response whose payment_order holds only the PayPal id, in PaymentOrder.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class PayPalCreateOrderResponse(@SerializedName("payment_order") val paymentOrder: PaymentOrder)
