package io.valribex.android.app.data.model

import io.valribex.android.app.history.model.CardOrder
import ze.b_2

/**
 * Holds one CardOrder, and card is a var, so it can be replaced after construction.
 */
data class CreateCardResponse(
    @b_2("card")
    var card: CardOrder
)
