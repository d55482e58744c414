/*
 * Request body that nests the subscription data under the JSON key "subscription".
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class SubscriptionRequest(
    @SerializedName("subscription")
    val subscription: SubscriptionData
)
