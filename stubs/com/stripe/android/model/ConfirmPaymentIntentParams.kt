// Stand-in for Stripe Android (com.stripe:payments-core), not the real SDK: no payment is made here.
package com.stripe.android.model

class ConfirmPaymentIntentParams private constructor(
    internal val paymentMethodCreateParams: PaymentMethodCreateParams,
    internal val clientSecret: String
) {
    fun withShouldUseStripeSdk(shouldUseStripeSdk: Boolean): ConfirmPaymentIntentParams = this

    companion object {
        @JvmStatic
        fun createWithPaymentMethodCreateParams(params: PaymentMethodCreateParams, clientSecret: String) =
            ConfirmPaymentIntentParams(params, clientSecret)
    }
}
