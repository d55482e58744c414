/*
 * Gson model holding a single Stripe payment method id.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class PaymentMethodData(
    @SerializedName("stripe_payment_method_id") private val stripePaymentMethodId: String
)
