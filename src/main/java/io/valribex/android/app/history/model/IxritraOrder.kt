/*
 * Gson maps each JSON key named in @SerializedName onto these mutable fields to build one ordered
 * item. The item then exposes its order id, item id and two deadline timestamps through IOrder.
 * The lateinit fields stay unset when their key is absent from the JSON, and sides, equals,
 * hashCode and toString then throw UninitializedPropertyAccessException. Primitive fields whose
 * key is missing keep their defaults of 0 or 0L, and nullable ones stay null.
 */
package io.valribex.android.app.history.model

import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.Recipient
import com.google.gson.annotations.SerializedName

class IxritraOrder : IOrder {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("product_id")
    var productId: Int = 0

    @SerializedName("order_id")
    override var orderId: Int = 0
    /**
     * Order id and item id are separate values: itemId is this item's own id, not orderId.
     */
    override val itemId: Int get() = id

    @SerializedName("quantity")
    var quantity: Int = 0

    @SerializedName("front_cover")
    lateinit var frontCover: CardSide

    @SerializedName("back_cover")
    lateinit var backCover: CardSide

    @SerializedName("pages")
    lateinit var pages: List<CardSide>

    // Front cover, back cover, then the inner pages
    val sides: List<CardSide>
        get() = listOf(frontCover, backCover) + pages

    /**
     * Null when the JSON has no "options" key; equals, hashCode and toString all accept null here.
     */
    @SerializedName("options")
    var options: Map<String, String>? = null

    /**
     * Type is inferred as Long from the 0L default, matching the other timestamp fields.
     */
    @SerializedName("created_at")
    var createdAt = 0L

    @SerializedName("posted_at")
    var postedAt = 0L

    /**
     * Overrides the IOrder deadline; it stays 0L when the JSON omits the key.
     */
    @SerializedName("cancelation_limit_at")
    override var cancelationLimitAt = 0L

    @SerializedName("resend_request_available_at")
    var resendRequestAvailableAt = 0L

    @SerializedName("reuse_limit_at")
    override var reuseLimitAt = 0L

    @SerializedName("order_cover_url")
    var orderCoverUrl: String? = null

    @SerializedName("dispatch_expected_at")
    var dispatchExpectedAt = 0L

    /**
     * Unlike the nullable fields, this one must be filled before equals or hashCode runs.
     */
    @SerializedName("recipients")
    lateinit var recipients: List<Recipient>

    /**
     * The JSON key is "theme_id" while the property carries a different name; null when the key is
     * absent.
     */
    @SerializedName("theme_id")
    var gazetteThemeId: Int? = null
    /**
     * Folds each field in the same order equals compares them, multiplying the running value by 31
     * each step. Null optional fields contribute 0, so a null options map and an options map whose
     * hash is 0 mix in the same way. Two orders that are equal therefore always produce the same
     * hash.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + productId
        result = 31 * result + orderId
        result = 31 * result + quantity
        result = 31 * result + frontCover.hashCode()
        result = 31 * result + backCover.hashCode()
        result = 31 * result + pages.hashCode()
        result = 31 * result + (options?.hashCode() ?: 0)
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + postedAt.hashCode()
        result = 31 * result + cancelationLimitAt.hashCode()
        result = 31 * result + resendRequestAvailableAt.hashCode()
        result = 31 * result + reuseLimitAt.hashCode()
        result = 31 * result + (orderCoverUrl?.hashCode() ?: 0)
        result = 31 * result + dispatchExpectedAt.hashCode()
        result = 31 * result + recipients.hashCode()
        result = 31 * result + (gazetteThemeId?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field, including the full sides and recipients, so the output grows with the
     * page count.
     */
    override fun toString(): String {
        return "IxritraOrder(id=$id, productId=$productId, orderId=$orderId, quantity=$quantity, frontCover=$frontCover, backCover=$backCover, pages=$pages, options=$options, createdAt=$createdAt, postedAt=$postedAt, cancelationLimitAt=$cancelationLimitAt, resendRequestAvailableAt=$resendRequestAvailableAt, reuseLimitAt=$reuseLimitAt, orderCoverUrl=$orderCoverUrl, dispatchExpectedAt=$dispatchExpectedAt, recipients=$recipients, gazetteThemeId=$gazetteThemeId)"
    }

    /**
     * Compares every field, the same set hashCode uses; a new field has to be added to both or the
     * equals/hash contract breaks.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so the is check cannot match a subclass that holds extra state.
        if (other !is IxritraOrder) return false
        if (id != other.id) return false
        if (productId != other.productId) return false
        if (orderId != other.orderId) return false
        if (quantity != other.quantity) return false
        if (frontCover != other.frontCover) return false
        if (backCover != other.backCover) return false
        if (pages != other.pages) return false
        if (options != other.options) return false
        if (createdAt != other.createdAt) return false
        if (postedAt != other.postedAt) return false
        if (cancelationLimitAt != other.cancelationLimitAt) return false
        if (resendRequestAvailableAt != other.resendRequestAvailableAt) return false
        if (reuseLimitAt != other.reuseLimitAt) return false
        if (orderCoverUrl != other.orderCoverUrl) return false
        if (dispatchExpectedAt != other.dispatchExpectedAt) return false
        if (recipients != other.recipients) return false
        if (gazetteThemeId != other.gazetteThemeId) return false
        return true
    }
}
