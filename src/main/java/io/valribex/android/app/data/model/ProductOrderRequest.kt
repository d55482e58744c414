/*
 * Gson request body ordering one product for a given number of recipients.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class ProductOrderRequest(
    @SerializedName("recipients_count")
    val recipientsCount: Int,
    @SerializedName("product")
    val product: ProductData
)
