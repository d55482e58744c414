package io.valribex.android.app.history.model

import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.data.model.Recipient
import ze.b_2

data class CardOrder(

	@b_2("id") val id: Int,
	@b_2("product_id") val productId: Int,
	@b_2("order_id") override val orderId: Int,
	@b_2("quantity") val quantity: Int,
	@b_2("options") val options: Map<String, Any>,
	@b_2("created_at") val createdAt: Long,
	@b_2("posted_at") val postedAt: Long,
	@b_2("cancelation_limit_at") override val cancelationLimitAt: Long,
	@b_2("resend_request_available_at") val resendRequestAvailableAt: Long,
	@b_2("reuse_limit_at") override val reuseLimitAt: Long,
	@b_2("order_cover_url") val orderCoverUrl: String?,
	@b_2("dispatch_expected_at") val dispatchExpectedAt: Long,
	@b_2("recipients") val recipients: List<Recipient>,
	@b_2("image") val cover: Image,
	@b_2("sides") val sides: List<CardSide>,
	@b_2("video_app_url") val videoAppUrl: String?,

	) : IOrder {
	/**
	 * The card's own id serves as the item id, while orderId comes from the JSON.
	 */
	override val itemId: Int
		get() = id

	/**
	 * True only when the value is the Boolean true; a missing key or the string "true" gives
	 * false.
	 */
	val isVideo: Boolean
		get() = options["video"] == true

	val hasMultipleQuantity: Boolean
		get() = quantity > 1

	companion object {
		/**
		 * Copies every field except options, which replaces the old map whole rather than merging
		 * into it.
		 */
		fun withOptions(order: CardOrder, options: Map<String, Any>) = CardOrder(
			order.id,
			order.productId,
			order.orderId,
			order.quantity,
			options,
			order.createdAt,
			order.postedAt,
			order.cancelationLimitAt,
			order.resendRequestAvailableAt,
			order.reuseLimitAt,
			order.orderCoverUrl,
			order.dispatchExpectedAt,
			order.recipients,
			order.cover,
			order.sides,
			order.videoAppUrl,
		)

	}
}
