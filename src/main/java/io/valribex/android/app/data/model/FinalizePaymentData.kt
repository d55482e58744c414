/*
 * Gson wrapper holding the finalized payment intent under the JSON key intent.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class FinalizePaymentData(
    @SerializedName("intent") var intent: FinalizeIntentData
)
