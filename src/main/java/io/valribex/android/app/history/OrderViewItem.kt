/*
 * Flattens a stored Order into a display value for the history list, keeping only the fields the
 * adapter binds and reducing recipients to their names.
 */
package io.valribex.android.app.history

import io.valribex.android.app.history.model.Order

data class OrderViewItem(
    val id: Int,
    val createdAt: Long,
    val sendingAt: Long,
    val type: String,
    val status: Order.Status,
    val product: Order.Product,
    val recipients: List<String>,
    val cover: String,
    val options: List<String>?
) {
    companion object {
        /**
         * type is filled from the product's name, and cover holds the cover's preview URL rather
         * than the cover object.
         */
        fun from(order: Order) = OrderViewItem(
            order.id,
            order.postedAt,
            order.dispatchExpectedAt,
            order.product.name,
            order.status,
            order.product,
            order.recipients.map { it.name },
            order.cover.previewUrl,
            order.options
        )
    }
}
