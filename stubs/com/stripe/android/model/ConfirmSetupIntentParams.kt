// Stand-in for Stripe Android (com.stripe:payments-core), not the real SDK: no payment is made here.
package com.stripe.android.model

class ConfirmSetupIntentParams private constructor(
    internal val paymentMethodCreateParams: PaymentMethodCreateParams,
    internal val clientSecret: String
) {
    companion object {
        @JvmStatic
        fun create(params: PaymentMethodCreateParams, clientSecret: String) = ConfirmSetupIntentParams(params, clientSecret)
    }
}
