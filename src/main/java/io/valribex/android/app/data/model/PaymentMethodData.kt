package io.valribex.android.app.data.model

import ze.b_2

/**
 * Holds only stripePaymentMethodId, which is private and has no public getter.
 */
data class PaymentMethodData(
    @b_2("stripe_payment_method_id") private val stripePaymentMethodId: String
)
