package io.valribex.android.app.data.model

import io.valribex.android.app.history.model.Order
import com.google.gson.annotations.SerializedName

/**
 * Post order finalization response.
 */
data class FinalizeOrderResponse(
    @SerializedName("payment") var payment: FinalizePaymentData?,
    @SerializedName("order") var order: Order?
)
