/*
 * Identifies a product by item id and family for Gson request bodies.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class ProductData(@SerializedName("item_id")
                       val itemId: Int,
                       @SerializedName("family") val family: String)
