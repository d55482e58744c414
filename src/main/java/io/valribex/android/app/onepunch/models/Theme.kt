/*
 * Theme pairs an id and code with three skin images and can be flattened into a Parcel and rebuilt
 * from one. writeToParcel and Creator must handle the fields in the same order, and CREATOR
 * exposes the Creator to the platform.
 */
package io.valribex.android.app.onepunch.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.valribex.android.app.data.model.Image

data class Theme(val id:Int,
                 val code: String,
                 @SerializedName("front_skin")
                 val frontSkin: Image,
                 @SerializedName("back_skin")
                 val backSkin: Image,
                 @SerializedName("page_skin")
                 val pageSkin: Image) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeInt(id)
    writeString(code)
    writeParcelable(frontSkin, flags)
    writeParcelable(backSkin, flags)
    writeParcelable(pageSkin, flags)
  }

  class Creator : Parcelable.Creator<Theme> {
    /**
     * Reads in writeToParcel's order: id, code, then front, back and page skins; each !! throws if
     * a null comes back.
     */
    override fun createFromParcel(parcel: Parcel) = with(parcel) {
      Theme(
          readInt(),
          readString()!!,
          readParcelable(Theme::class.java.classLoader)!!,
          readParcelable(Theme::class.java.classLoader)!!,
          readParcelable(Theme::class.java.classLoader)!!
      )
    }

    override fun newArray(size: Int): Array<Theme?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Theme> = Creator()
  }


}
