/*
 * Gson model listing contact ids and an optional scheduled posting date string.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class OrderData(
    @SerializedName("contacts") private val contacts: List<Int>,
    @SerializedName("posting_scheduled_on") private val postDate: String?
)
