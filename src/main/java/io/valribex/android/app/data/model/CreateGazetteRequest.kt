package io.valribex.android.app.data.model

import ze.b_2

/**
 * Carries the same IxritraData type as CreateIxritraRequest; only the property and annotation
 * string differ.
 */
data class CreateGazetteRequest(
    @b_2("gazette")
    val gazette: IxritraData
) : CreateOrderRequest
