/*
 * Gson model holding only the PayPal id string.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class PaymentOrder(@SerializedName("paypal_id") val payPalId: String)
