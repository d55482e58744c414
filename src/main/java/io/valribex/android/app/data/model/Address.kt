/*
 * Holds a postal address mapped to JSON keys, writes itself to an Android Parcel and reads itself
 * back, and formats itself as multi-line text that leaves out null or blank parts.
 */
package io.valribex.android.app.data.model

import android.os.Parcel
import android.os.Parcelable
import json.JsonKey

data class Address(
    @JsonKey("line1") var line1: String? = "",
    @JsonKey("line2") var line2: String? = "",
    @JsonKey("zip_code") var zipCode: String? = "",
    @JsonKey("state") var state: String? = "",
    @JsonKey("city") var city: String? = "",
    @JsonKey("country") var country: String? = "",
    @JsonKey("country_code") var countryCode: String? = ""
) : Parcelable {

    /**
     * Joins zip and city with a space, then puts the lines on separate rows. For example, blank
     * line2, zip 10115 and city Berlin give line1, then "10115 Berlin", then country. State and
     * countryCode are left out.
     */
    fun getFullAddress(): String {
        val secondLine = listOf(zipCode, city).joinNonEmptyGroup()
        val thirdLine = country

        return listOf(line1, line2, secondLine, thirdLine).joinNonEmptyGroup("\n")
    }

    fun getCompactAddress(): String {
        // Puts city, state, zip and country on one comma-separated line under the street lines.
        // countryCode is left out.
        val secondLine = listOf(city, state, zipCode, country).joinNonEmptyGroup(", ")

        return listOf(line1, line2, secondLine).joinNonEmptyGroup("\n")
    }

    private fun List<String?>.joinNonEmptyGroup(separator: String = " ") =
        filter { it.isNullOrBlank().not() }.joinToString(separator)

    override fun describeContents() = 0

    /**
     * The write order must match the read order in Creator, since Parcel reads by position.
     * Reordering either side would swap fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(line1)
            writeString(line2)
            writeString(zipCode)
            writeString(state)
            writeString(city)
            writeString(country)
            writeString(countryCode)
        }
    }

    class Creator : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel) = Address(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<out Address?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Address> = Creator()
    }
}
