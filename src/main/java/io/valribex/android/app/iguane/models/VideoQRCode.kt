/*
 * An Image variant whose default value is taken from its JSON placeholder field. Its parcelable
 * Customization maps the JSON video field onto the inherited image slot.
 */
package io.valribex.android.app.iguane.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VideoQRCode protected constructor() : Image() {
    @SerializedName("placeholder")
    private val placeholder: String? = null

    /**
     * Returns the placeholder, so default is null when the JSON has no placeholder.
     */
    override val default: String? get() = placeholder

    data class Customization(
        @SerializedName("video")
        override val image: String
    ) : UploadableCustomization(), Parcelable {
        override fun withImage(image: String): UploadableCustomization = Customization(image)
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(image)
        }

        companion object CREATOR : Parcelable.Creator<Customization> {
            /**
             * Reads back the single string that writeToParcel wrote, and !! throws if that string
             * is null.
             */
            override fun createFromParcel(parcel: Parcel): Customization = Customization(parcel.readString()!!)
            override fun newArray(size: Int): Array<Customization?> = arrayOfNulls(size)
        }
    }
}
