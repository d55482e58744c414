/*
 * Gson model for a response whose "cards" field holds CardOrder items.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName
import io.valribex.android.app.history.model.CardOrder

data class CardsResponse(
        @SerializedName("cards")
        val cards: List<CardOrder>
)
