package io.valribex.android.app.data.model

import android.os.Parcel
import android.os.Parcelable
import ze.b_2

data class Recipient(
        @b_2("id") override val id: Int,
        @b_2("name") override val name: String,
        @b_2("address") override val address: Address,
        @b_2("carrier_tracking_urls") val trackingUrls: List<String>
) : Addressable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the exact order createFromParcel reads them: id, name, address, then
     * trackingUrls. Changing one side alone misreads every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        address.writeToParcel(out, flags)
        out.writeStringList(trackingUrls)
    }

    companion object CREATOR : Parcelable.Creator<Recipient> {
        override fun createFromParcel(parcel: Parcel): Recipient {
            // Throws if the parcel holds a null name or tracking list, because of the non-null
            // assertions.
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
