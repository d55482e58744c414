/*
 * Gson model of a reader: required name and address, optional birthdate mapped to birthday.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class ReaderData(
    @SerializedName("birthdate")
    val birthday: String?,
    @SerializedName("name")
    val name: String,
    @SerializedName("address")
    val address: Address
)
