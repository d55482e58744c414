/*
 * Wraps the payment method data under the JSON key "payment_method".
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class UpdatePaymentMethodData(
    @SerializedName("payment_method")
    val paymentMethod: PaymentMethodData
)
