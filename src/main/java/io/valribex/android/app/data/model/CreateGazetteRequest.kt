package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Carries the same IxritraData type as CreateIxritraRequest; only the property and annotation
 * string differ.
 */
data class CreateGazetteRequest(
    @SerializedName("gazette")
    val gazette: IxritraData
) : CreateOrderRequest
