/*
 * An order request whose body carries one CardData under the "card" key.
 */
package io.valribex.android.app.data.model

import json.JsonKey

data class CreateCardRequest(
    @JsonKey("card")
    val card: CardData
) : CreateOrderRequest
