/*
 * Flattens an order for display, keeping recipients and cover as plain strings.
 */
package io.valribex.android.app.history.model

data class OrderViewItem(

	val id: Int,
	val createdAt: Long,
	val sendingAt: Long,
	val type: String,
	val status: Order.Status,
	val product: Order.Product,
	val recipients: List<String>,
	val cover: String,
	val options: List<String>?,

	) {
	/**
	 * The empty companion object lets extension functions be called as OrderViewItem.name.
	 */
	companion object;
}
