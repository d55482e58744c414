/*
 * Holds a postal address that Gson maps from snake_case JSON keys such as zip_code and
 * country_code; every field is mutable and defaults to an empty string.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class AddressData(
    @SerializedName("line1") var line1: String = "",
    @SerializedName("line2") var line2: String = "",
    @SerializedName("zip_code") var zipCode:String = "",
    @SerializedName("state") var state: String = "",
    @SerializedName("city") var city:String = "",
    @SerializedName("country") var country:String = "",
    @SerializedName("country_code") var countryCode:String = ""

)
