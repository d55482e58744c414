/*
 * Gson wrapper holding payment intent content under the JSON key intent.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class IntentData(
    @SerializedName("intent") var intent: PaymentIntentContent
)
