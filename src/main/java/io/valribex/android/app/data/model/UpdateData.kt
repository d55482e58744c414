/*
 * Card update data whose sides list is written as the JSON array "sides".
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class UpdateData(
    @SerializedName("sides")
    val sides: ArrayList<CardSideData>
)
