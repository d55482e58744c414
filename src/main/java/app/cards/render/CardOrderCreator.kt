/*
 * Turns a card draft into a card order request and sends it through the inherited uploader. It
 * also gives the base class the draft's type, quantity and sides. The request carries each side
 * combined with the customization map at the same position, plus the draft's options and stickers.
 * The quantity is always the bundle total, never the raw draft count.
 */
package app.cards.render

import android.content.Context
import app.checkout.CheckoutViewModel
import app.order.requests.CardRequestFactory
import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.creation.model.CardsRepository
import io.valribex.android.app.data.model.CardData
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.CreateCardRequest
import io.valribex.android.app.data.model.CreateOrderRequest
import io.valribex.android.app.history.model.CardOrder
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.onepunch.models.BundleSettings

class CardOrderCreator(
    context: Context,
    draft: Card,
    private val bundleSettings: BundleSettings?,
    listener: CheckoutViewModel
) : DraftUploader<Card, CardOrder>(context, draft, listener) {

    /**
     * Created on first use, so building a creator does not open the repository until prepare runs.
     */
    private val repository: CardsRepository by lazy { CardsRepository(context) }

    /**
     * The cast holds for requests from buildRequest, which always returns a CreateCardRequest; any
     * other request type throws ClassCastException.
     */
    override suspend fun createOrder(request: CreateOrderRequest): CardOrder =
        uploader.createCard(request as CreateCardRequest).card

    override fun buildRequest(customizations: List<Map<String, BaseCustomization>>): CreateOrderRequest {
        return CreateCardRequest(
            card = CardData(
                productId = draft.spaceCount,
                sides = draft.cardSides.mapIndexed { index, side ->
                    CardRequestFactory.toCardSideData(side, customizations[index], false)
                },
                options = draft.options,
                stickerNames = draft.stickerList,
                quantity = draft.quantity?.toInt()?.let { quantity ->
                    bundleSettings?.calculateTotal(quantity)
                }
            )
        )
    }

    override suspend fun prepare() {
        // Removes the stored draft from the local repository.
        repository.delete(draft)
    }

    override fun getDraftType(): String = "card"

    override fun getQuantity(): Int? {
        return draft.quantity?.toInt()?.let { quantity ->
            bundleSettings?.calculateTotal(quantity)
        }
    }

    override fun getCardSides(): List<CardSide> {
        return draft.cardSides
    }

}
