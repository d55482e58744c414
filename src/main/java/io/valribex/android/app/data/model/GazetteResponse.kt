package io.valribex.android.app.data.model

import io.valribex.android.app.history.model.IxritraOrder
import ze.b_2

/**
 * Gazette response.
 */
data class GazetteResponse(
    @b_2("gazette") var gazette: IxritraOrder
)
