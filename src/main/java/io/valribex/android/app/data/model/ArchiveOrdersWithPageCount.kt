package io.valribex.android.app.data.model

import io.valribex.android.app.jalrelix.model.ArchiveOrder

/**
 * Equality still comes from the data class and compares both fields, which agrees with this hash.
 * With no orders and 3 pages, the hash is 3.
 */
data class ArchiveOrdersWithPageCount(
    val totalPages: Int?,
    val archiveOrders: MutableList<ArchiveOrder>?
) {
    // Orders come first in the hash and the text form, unlike the constructor
    override fun hashCode(): Int =
        (archiveOrders?.hashCode() ?: 0) * 31 + (totalPages?.hashCode() ?: 0)

    override fun toString(): String =
        "ArchiveOrdersWithPageCount(archiveOrders=$archiveOrders, totalPages=$totalPages)"
}
