/*
 * Gson response wrapping PaymentIntentContent under the payment_intent key.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class PaymentIntentResponse(@SerializedName("payment_intent") val paymentIntent: PaymentIntentContent)
