package io.valribex.android.app.data.model

import ze.b_2

/**
 * Payment part of a finalize response, wrapping the intent, declared non-nullable here.
 */
data class FinalizePaymentData(
    @b_2("intent") var intent: FinalizeIntentData
)
