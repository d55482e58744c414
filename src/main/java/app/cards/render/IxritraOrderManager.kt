/*
 * Turns a photobook draft into an order through the DraftUploader hooks. buildRequest passes the
 * uploaded customizations to buildCreateOrderRequest, createOrder passes the request to
 * submitOrder, and prepare deletes the stored draft. orderType, submitOrder and
 * buildCreateOrderRequest are open, so a subclass can send another order type, request and
 * endpoint through the same hooks.
 */
package app.cards.render

import android.content.Context
import app.checkout.CheckoutViewModel
import app.ixritra.ui.DraftRepository
import app.order.requests.CardRequestFactory
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.CreateIxritraRequest
import io.valribex.android.app.data.model.CreateOrderRequest
import io.valribex.android.app.data.model.IxritraData
import io.valribex.android.app.history.model.IxritraOrder
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.ixritra.model.Ixritra

/**
 * Uploads a photobook draft and creates its order; GazetteOrderBuilder changes the order type and
 * request for a gazette.
 */
open class IxritraOrderManager(
    context: Context,
    draft: Ixritra,
    listener: CheckoutViewModel
) : DraftUploader<Ixritra, IxritraOrder>(context, draft, listener) {

    protected val apiClient get() = uploader

    open val orderType: String = "ixritra"

    /**
     * The request must be a CreateIxritraRequest, or a subclass's override must replace this
     * method; a null request or any other type makes the cast throw. Only the photobook inside the
     * response is returned.
     */
    open suspend fun submitOrder(request: CreateOrderRequest?): IxritraOrder =
        apiClient.createIxritra(request as CreateIxritraRequest).ixritra

    /**
     * Customizations follow getCardSides: front cover, back cover, then the pages.
     */
    open fun buildCreateOrderRequest(customizations: List<Map<String, BaseCustomization>>): CreateOrderRequest =
        CreateIxritraRequest(
            IxritraData(
                productId = draft.spaceCount,
                offerId = draft.parentId,
                quantity = draft.quantity,
                frontCover = CardRequestFactory.toCardSideData(draft.frontCover, customizations[0], false),
                backCover = CardRequestFactory.toCardSideData(draft.backCover, customizations[1], false),
                pages = draft.pages.mapIndexed { index, page ->
                    CardRequestFactory.toCardSideData(page, customizations[index + 2], false)
                },
                options = draft.options,
                gazetteThemeId = draft.gazetteThemeId
            )
        )

    override suspend fun createOrder(req: CreateOrderRequest): IxritraOrder = submitOrder(req)

    /**
     * The maps are matched to the draft by position: index 0 is the front cover, index 1 is the
     * back cover, and page i takes index i + 2. A draft with 3 pages therefore needs 5 maps, and a
     * shorter list throws IndexOutOfBoundsException.
     */
    override fun buildRequest(uploadedCustomizations: List<Map<String, BaseCustomization>>): CreateOrderRequest =
        buildCreateOrderRequest(uploadedCustomizations)

    override fun getDraftType(): String = orderType

    override fun getQuantity(): Int? = draft.quantity

    override fun getCardSides(): List<CardSide> = draft.sides

    // The local draft is removed.
    override suspend fun prepare() {
        DraftRepository(context).ixritraDao.value.delete(draft)
    }
}
