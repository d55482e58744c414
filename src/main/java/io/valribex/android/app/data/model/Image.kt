/*
 * Photo record read by Gson and parcelled for Android, with a flag int marking whether the
 * timestamp is present.
 */
package io.valribex.android.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A photo record.
 */
data class Image(
    @SerializedName("preview_url") val previewUrl: String?,
    @SerializedName("standard_url") val standardUrl: String?,
    @SerializedName("updated_at") val updatedAt: Long?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel) =
            Image(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )

        override fun newArray(size: Int) = arrayOfNulls<Image>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(previewUrl)
            writeString(standardUrl)
            // A nullable Long has no direct parcel form, so 0 marks null and 1 comes before the
            // value; a null timestamp writes only 0, and the reader then skips readLong.
            if (updatedAt == null) writeInt(0)
            else {
                writeInt(1)
                writeLong(updatedAt)
            }
        }
    }
}
