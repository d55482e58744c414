package io.valribex.android.app.services

import com.google.gson.annotations.SerializedName

/**
 * Body of a customer.io event: its name and its data.
 */
data class ValvoNorEvent(
    @SerializedName("name") val name: String,
    @SerializedName("data") val data: Map<String, Any>
)
