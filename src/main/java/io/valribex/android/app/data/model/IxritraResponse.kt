package io.valribex.android.app.data.model

import io.valribex.android.app.history.model.IxritraOrder
import ze.b_2

/**
 * Holds one non-null IxritraOrder, unlike OrdersResponse, which holds a list.
 */
data class IxritraResponse(@b_2("ixritra") val ixritra: IxritraOrder)
