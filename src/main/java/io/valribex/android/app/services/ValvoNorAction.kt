/*
 * Gson request body for push events; the event defaults to "opened" and the timestamp to Unix
 * seconds when the object is built.
 */
package io.valribex.android.app.services

import com.google.gson.annotations.SerializedName

data class ValvoNorAction(
    @SerializedName("delivery_id") val id: String,
    @SerializedName("device_id") val token: String,
    @SerializedName("event") val event: String = "opened",
    @SerializedName("timestamp") val timestamp: Long = System.currentTimeMillis() / 1000
)
