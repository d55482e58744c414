/*
 * Reads a nullable, mutable list of archive orders from the JSON key orders.
 */
package io.valribex.android.app.data.model

import io.valribex.android.app.jalrelix.model.ArchiveOrder
import json.JsonKey

data class ArchiveOrdersResponse(
    @JsonKey("orders") var archiveOrders: MutableList<ArchiveOrder>?
)
