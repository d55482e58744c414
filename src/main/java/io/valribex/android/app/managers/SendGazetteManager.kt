/*
 * Sends a gazette through the ixritra send flow by overriding the steps that build, create and
 * post the order with gazette endpoints. createOrderRequest maps the draft and customizations into
 * a gazette body. createOrder returns the server id of the created gazette. postOrder submits that
 * id with the draft's recipients, the formatted schedule date and quantity, and returns the
 * resulting order.
 */
package io.valribex.android.app.managers

import android.content.Context

import io.valribex.android.app.data.model.CreateGazetteRequest
import io.valribex.android.app.data.model.CreateOrderRequest
import io.valribex.android.app.data.model.OrderData
import io.valribex.android.app.history.model.IxritraOrder
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.managers.card.SendOrderManager
import io.valribex.android.app.managers.card.SendIxritraManager
import io.valribex.android.app.ixritra.Ixritra
import io.valribex.android.app.utils.DateUtils

import java.util.Date

class SendGazetteManager(context: Context,
                         private val draft: Ixritra,
                         private val scheduleDate: Date?,
                         listener: SendOrderManager.SendOrderListener)
    : SendIxritraManager(context, draft, listener) {

    override val family: String = "gazette"

    override suspend fun createOrderRequest(customizations: List<Map<String, BaseCustomization>>): CreateOrderRequest {
        // The customization list is laid out as front cover, back cover, then pages, so it needs
        // at least two maps. For example, 5 maps give 3 pages.
        return ApiMapper.createGazetteRequest(draft, customizations[0], customizations[1], customizations.drop(2),
                gazetteThemeId = draft.gazetteThemeId)
    }

    override suspend fun createOrder(orderRequest: CreateOrderRequest): Int {
        // The cast relies on the request being the CreateGazetteRequest built by
        // createOrderRequest above.
        return apiService.createGazette(orderRequest as CreateGazetteRequest).gazette.id
    }

    override suspend fun postOrder(orderId: Int): IxritraOrder {
        return apiService.postGazette(orderId,
                OrderData(draft.recipients, DateUtils.getApiFormattedDate(scheduleDate), draft.quantity)).gazette
    }

}
