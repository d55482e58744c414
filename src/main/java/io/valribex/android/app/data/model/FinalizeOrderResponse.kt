package io.valribex.android.app.data.model

import io.valribex.android.app.history.model.Order
import ze.b_2

/**
 * Post order finalization response.
 */
data class FinalizeOrderResponse(
    @b_2("payment") var payment: FinalizePaymentData?,
    @b_2("order") var order: Order?
)
