/*
 * Sends a Card draft as an order through the shared SendOrderManager flow. It supplies the card's
 * sides and quantity and turns the uploaded customizations into a CreateCardRequest via ApiMapper.
 * It then creates the card on the server to get its id and posts it with the recipients and the
 * scheduled date. After a successful post, the local draft is removed from CardsRepository.
 */
package io.valribex.android.app.managers.card

import android.content.Context
import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.creation.model.CardsRepository
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.CreateCardRequest
import io.valribex.android.app.data.model.CreateOrderRequest
import io.valribex.android.app.data.model.OrderData
import io.valribex.android.app.history.model.CardOrder
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.managers.ApiMapper
import io.valribex.android.app.onepunch.models.BundleSettings
import io.valribex.android.app.utils.DateUtils
import java.util.Date

class SendCardManager(
    context: Context,
    private val draft: Card,
    private val scheduledDate: Date?,
    private val bundleSettings: BundleSettings?,
    listener: SendOrderManager.SendOrderListener
) : SendOrderManager<Card, CardOrder>(context, draft, listener) {

    private val cardsRepository: CardsRepository by lazy { CardsRepository(context) }

    override val family = "card"

    /**
     * Each side's customizations are parsed, uploaded and handed back in this same order.
     */
    override val sides: List<CardSide>
        get() = draft.sides

    override val quantity: Int?
        get() = getDraftQuantity()

    override suspend fun createOrderRequest(
        customizations: List<Map<String, BaseCustomization>>
    ): CreateOrderRequest {
        return ApiMapper.createCardRequest(
            draft,
            customizations,
            quantity
        )
    }

    override suspend fun createOrder(orderRequest: CreateOrderRequest): Int {
        // Expects the CreateCardRequest built by createOrderRequest; any other type throws
        // ClassCastException.
        return apiService.createCard(orderRequest as CreateCardRequest).card.id
    }

    /**
     * The scheduled date, which may be null, is formatted by DateUtils for the API; the quantity
     * sent is the bundle-mapped one, not the raw draft value.
     */
    override suspend fun postOrder(orderId: Int): CardOrder {
        val orderData = OrderData(
            draft.recipients,
            DateUtils.getApiFormattedDate(scheduledDate),
            quantity
        )
        return apiService.postCard(orderId, orderData).card
    }

    /**
     * Runs only after postOrder returns, so a failed post leaves the draft stored.
     */
    override suspend fun onOrderSuccess(order: CardOrder) {
        cardsRepository.delete(draft)
    }

    /**
     * Null when the draft has no quantity or no BundleSettings were given; otherwise
     * BundleSettings maps the draft's quantity to the one sent.
     */
    private fun getDraftQuantity(): Int? {
        return draft.quantity?.let { bundleSettings?.getQuantity(it) }
    }

}
