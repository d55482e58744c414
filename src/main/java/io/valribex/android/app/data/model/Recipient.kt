/*
 * Recipient is a Gson-mapped data class that can also be passed through an Android Parcel, so
 * writeToParcel and CREATOR.createFromParcel must handle its fields in the same order.
 */
package io.valribex.android.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Recipient(
        @SerializedName("id") override val id: Int,
        @SerializedName("name") override val name: String,
        @SerializedName("address") override val address: Address,
        @SerializedName("carrier_tracking_urls") val trackingUrls: List<String>
) : Addressable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields as id, name, address and then URLs, and createFromParcel reads them back
     * in exactly that order; reordering either side would misread the parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        address.writeToParcel(out, flags)
        out.writeStringList(trackingUrls)
    }

    companion object CREATOR : Parcelable.Creator<Recipient> {
        override fun createFromParcel(parcel: Parcel): Recipient {
            return Recipient(
                    parcel.readInt(),
                    parcel.readString()!!,
                    Address.CREATOR.createFromParcel(parcel),
                    parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<Recipient?> {
            return arrayOfNulls(size)
        }
    }
}
