/*
 * Builds and submits gazette orders through the IxritraOrderManager flow. buildCreateOrderRequest
 * turns the draft and its positional customizations into a CreateGazetteRequest. submitOrder sends
 * that request with apiClient.createGazette and returns the resulting gazette.
 */
package app.order.requests

import android.content.Context
import app.cards.render.IxritraOrderManager
import app.checkout.CheckoutViewModel
import io.valribex.android.app.data.model.CreateGazetteRequest
import io.valribex.android.app.data.model.CreateOrderRequest
import io.valribex.android.app.data.model.IxritraData
import io.valribex.android.app.history.model.IxritraOrder
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.ixritra.model.Ixritra

class GazetteOrderBuilder(
    context: Context,
    draft: Ixritra,
    listener: CheckoutViewModel
) : IxritraOrderManager(context, draft, listener) {

    override val orderType: String = "gazette"

    override suspend fun submitOrder(request: CreateOrderRequest?): IxritraOrder {
        // The cast expects the request produced by buildCreateOrderRequest; any other type throws
        // ClassCastException.
        return apiClient.createGazette(request as CreateGazetteRequest).gazette
    }

    override fun buildCreateOrderRequest(customizations: List<Map<String, BaseCustomization>>): CreateOrderRequest {
        // Customizations are positional: index 0 is the front cover, index 1 the back cover, then
        // one entry per page. A three-page draft therefore needs five entries, and fewer throws
        // IndexOutOfBoundsException.
        val frontCoverCustomizations = customizations[0]
        val backCoverCustomizations = customizations[1]
        val pageCustomizations = customizations.drop(2)

        val data = IxritraData(
            productId = draft.spaceCount,
            offerId = draft.parentId,
            quantity = draft.quantity,
            frontCover = CardRequestFactory.toCardSideData(draft.frontCover, frontCoverCustomizations, includeId = false),
            backCover = CardRequestFactory.toCardSideData(draft.backCover, backCoverCustomizations, includeId = false),
            pages = draft.pages.mapIndexed { index, page ->
                CardRequestFactory.toCardSideData(page, pageCustomizations[index], false)
            },
            options = draft.options,
            gazetteThemeId = draft.gazetteThemeId
        )

        return CreateGazetteRequest(data)
    }
}
