/*
 * Holds the subscriptions list; the Subscription element type comes from the carteblanche model
 * package.
 */
package io.valribex.android.app.data.model

import io.valribex.android.app.carteblanche.model.Subscription

import com.google.gson.annotations.SerializedName

data class SubscriptionsDetails(
    @SerializedName("subscriptions")
    val subscriptions: List<Subscription>
)
