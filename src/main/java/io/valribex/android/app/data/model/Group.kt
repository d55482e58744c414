/*
 * Contact group read by Gson and passed between Android components as a Parcel, written and read
 * in the order id, name, id count, then ids.
 */
package io.valribex.android.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Contact group
 */
data class Group (
        val id: Int,
        val name: String,
        @SerializedName("contact_ids") val contactIds: List<Int>) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Group> {
        /**
         * Returns a copy that keeps the id and name but holds the given contact ids.
         */
        fun copyWithContactIds(group: Group, contactIds: List<Int>) : Group {
            return group.copy(contactIds = contactIds)
        }

        override fun createFromParcel(parcel: Parcel): Group =
            Group(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt().let { length ->
                    ArrayList<Int>(length).apply {
                        for (i in 1..length) add(parcel.readInt())
                    }
                }
            )

        override fun newArray(size: Int) = arrayOfNulls<Group>(size)

    }
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(id)
            writeString(name)
            // The count goes first so the reader knows how many ints follow; ids [4, 9] are
            // written as 2, 4, 9, and a count of 0 makes the reader's loop run no times.
            writeInt(contactIds.size)
            contactIds.forEach { writeInt(it) }
        }
    }
}
