/*
 * Holds one card order parsed by Gson from the JSON keys named in each annotation, and implements
 * IOrder so shared code can read its order and item ids and its time limits. The options map stays
 * untyped, and the derived flags read it or other fields on every access.
 */
package io.valribex.android.app.history.model

import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.data.model.Recipient
import com.google.gson.annotations.SerializedName

data class CardOrder(

	@SerializedName("id") val id: Int,
	@SerializedName("product_id") val productId: Int,
	@SerializedName("order_id") override val orderId: Int,
	@SerializedName("quantity") val quantity: Int,
	@SerializedName("options") val options: Map<String, Any>,
	@SerializedName("created_at") val createdAt: Long,
	@SerializedName("posted_at") val postedAt: Long,
	@SerializedName("cancelation_limit_at") override val cancelationLimitAt: Long,
	@SerializedName("resend_request_available_at") val resendRequestAvailableAt: Long,
	@SerializedName("reuse_limit_at") override val reuseLimitAt: Long,
	@SerializedName("order_cover_url") val orderCoverUrl: String?,
	@SerializedName("dispatch_expected_at") val dispatchExpectedAt: Long,
	@SerializedName("recipients") val recipients: List<Recipient>,
	@SerializedName("image") val cover: Image,
	@SerializedName("sides") val sides: List<CardSide>,
	@SerializedName("video_app_url") val videoAppUrl: String?,

	) : IOrder {
	/**
	 * The IOrder item id is this card's own id, while orderId comes from the separate order_id
	 * key.
	 */
	override val itemId: Int
		get() = id

	/**
	 * True only when the map holds Boolean true under "video"; a missing key or the string "true"
	 * gives false.
	 */
	val isVideo: Boolean
		get() = options["video"] == true

	/**
	 * Only quantities of 2 or more count, so 1 or 0 gives false.
	 */
	val hasMultipleQuantity: Boolean
		get() = quantity > 1

	companion object {
		/**
		 * Copies every field of order unchanged except options, which the given map replaces; the
		 * result matches order.copy(options = options).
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
