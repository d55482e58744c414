package io.valribex.android.app.data.model

import io.valribex.android.app.history.model.IxritraOrder
import com.google.gson.annotations.SerializedName

/**
 * Gazette response.
 */
data class GazetteResponse(
    @SerializedName("gazette") var gazette: IxritraOrder
)
