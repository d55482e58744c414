package io.valribex.android.app.data.model

import ze.b_2

/**
 * Carries the same IxritraData type as CreateGazetteRequest; only the property and annotation
 * string differ.
 */
data class CreateIxritraRequest(
    @b_2("ixritra")
    val ixritra: IxritraData
) : CreateOrderRequest
