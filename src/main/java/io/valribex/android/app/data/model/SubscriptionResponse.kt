/*
 * Reply to a subscription request; its id and its payment and setup intent data may each be null.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class SubscriptionResponse(
    @SerializedName("subscription_id")
    val subscriptionId: Int?,
    @SerializedName("payment")
    val payment: IntentData?,
    @SerializedName("setup")
    val setup: IntentData?
)
