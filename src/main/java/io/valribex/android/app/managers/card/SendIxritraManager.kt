/*
 * Sends an Ixritra draft through the SendOrderManager flow, with the front cover, back cover and
 * pages as its sides. Their uploaded customizations are split back into those three parts for
 * ApiMapper, and the server returns the new ixritra id. Posting sends the recipients and quantity
 * with no scheduled date. On success, the draft row is deleted through IxritraDao.
 */
package io.valribex.android.app.managers.card

import android.content.Context
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.CreateOrderRequest
import io.valribex.android.app.data.model.CreateIxritraRequest
import io.valribex.android.app.data.model.OrderData
import io.valribex.android.app.history.model.IxritraOrder
import io.valribex.android.app.home.ValribexDatabase
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.managers.ApiMapper
import io.valribex.android.app.ixritra.Ixritra
import io.valribex.android.app.ixritra.IxritraDao

open class SendIxritraManager(
    private val context: Context,
    private val draft: Ixritra,
    listener: SendOrderManager.SendOrderListener
) : SendOrderManager<Ixritra, IxritraOrder>(context, draft, listener) {

    private val ixritraDao: IxritraDao by lazy { ValribexDatabase(context).ixritraDao() }

    override val family = "ixritra"

    /**
     * Order matters: index 0 is the front cover, index 1 the back cover and the rest are pages, so
     * 3 pages give 5 sides.
     */
    override val sides: List<CardSide>
        get() = listOf(draft.frontCover, draft.backCover) + draft.pages

    override val quantity: Int?
        get() = draft.quantity

    /**
     * Relies on the order of sides: with 5 sides, entries 0 and 1 are the covers and drop(2)
     * leaves the 3 page maps; both covers are always sides, so there are at least two entries.
     */
    override suspend fun createOrderRequest(
        customizations: List<Map<String, BaseCustomization>>
    ): CreateOrderRequest {
        return ApiMapper.createIxritraRequest(
            draft,
            customizations[0],
            customizations[1],
            customizations.drop(2)
        )
    }

    override suspend fun createOrder(orderRequest: CreateOrderRequest): Int {
        // Same cast rule: a non-ixritra request throws ClassCastException.
        return apiService.createIxritra(orderRequest as CreateIxritraRequest).ixritra.id
    }

    override suspend fun postOrder(orderId: Int): IxritraOrder {
        return apiService.postIxritra(
            orderId, OrderData(draft.recipients, null, draft.quantity)
        ).ixritra
    }

    /**
     * Only reached after postIxritra succeeds, so the local draft survives a failed post.
     */
    override suspend fun onOrderSuccess(order: IxritraOrder) {
        ixritraDao.delete(draft)
    }
}
