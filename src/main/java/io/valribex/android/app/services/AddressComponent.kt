/*
 * Gson-mapped address part that holds short and long names and their type list.
 */
package io.valribex.android.app.services

import com.google.gson.annotations.SerializedName

data class AddressComponent(
    @SerializedName("short_name") val shortName: String,
        @SerializedName("long_name")val longName: String,
    val types: List<String>
)
