/*
 * Gson model of the paying user. Only credits is public; id and firstPayment stay private.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class PaymentUser(
    @SerializedName("id") private val id: Int,
    @SerializedName("credits") val credits: Int,
    @SerializedName("first_payment") private val firstPayment: Boolean
)
