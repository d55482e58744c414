package io.valribex.android.app.data.model

import ze.b_2

/**
 * Wraps the payment intent content in its intent field.
 */
data class IntentData(
    @b_2("intent") var intent: PaymentIntentContent
)
