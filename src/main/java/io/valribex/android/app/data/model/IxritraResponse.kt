package io.valribex.android.app.data.model

import io.valribex.android.app.history.model.IxritraOrder
import com.google.gson.annotations.SerializedName

/**
 * Holds one non-null IxritraOrder, unlike OrdersResponse, which holds a list.
 */
data class IxritraResponse(@SerializedName("ixritra") val ixritra: IxritraOrder)
