package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Carries the same IxritraData type as CreateGazetteRequest; only the property and annotation
 * string differ.
 */
data class CreateIxritraRequest(
    @SerializedName("ixritra")
    val ixritra: IxritraData
) : CreateOrderRequest
