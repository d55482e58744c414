package io.valribex.android.app.services

import com.google.gson.annotations.SerializedName

/**
 * Body of a customer.io device registration: the push token and its platform.
 */
data class ValvoNorDevice(
    @SerializedName("id") val id: String,
    @SerializedName("platform") val platform: String = "android"
)
