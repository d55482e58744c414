/*
 * Holds the CardOrder that Gson maps from the JSON key "card".
 */
package io.valribex.android.app.data.model

import io.valribex.android.app.history.model.CardOrder
import com.google.gson.annotations.SerializedName

data class CreateCardResponse(
    @SerializedName("card")
    var card: CardOrder
)
