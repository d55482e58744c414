/*
 * Request body that nests the card update data under the JSON key "card".
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class UpdateCardRequest(
    @SerializedName("card")
    val card: UpdateData
)
