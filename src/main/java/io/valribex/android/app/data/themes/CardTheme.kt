/*
 * Holds one card theme parsed from JSON through Gson field names, and carries it between Android
 * components as a Parcelable. writeToParcel and the CREATOR handle the seven fields in one fixed
 * order, so both must change together or the fields are read back into the wrong properties.
 * getFile maps a theme to a JPEG path inside a folder named after its category under the app's
 * files directory.
 */
package io.valribex.android.app.data.themes

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.valribex.android.app.data.model.Image
import java.io.File

data class CardTheme(
    @SerializedName("id") val id: Int,
    @SerializedName("position") val position: Int,
    @SerializedName("image") val image: Image,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("updated_at") val updatedAt: Long,
    @SerializedName("layout_id") val layoutId: Int,
    val categoryId: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(position)
        out.writeParcelable(image, flags)
        out.writeLong(createdAt)
        out.writeLong(updatedAt)
        out.writeInt(layoutId)
        out.writeInt(categoryId)
    }

    fun getFile(context: Context): File {
        val categoryFolder = File(context.filesDir, categoryId.toString())
        // mkdirs creates the category folder only when it is absent, and the returned file itself
        // is not created; for example, categoryId 3 and id 12 give filesDir/3/card_theme_12.jpg.
        categoryFolder.mkdirs()
        return File(categoryFolder, "card_theme_$id.jpg")
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardTheme> {
            override fun createFromParcel(parcel: Parcel) = CardTheme(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readParcelable(CardTheme::class.java.classLoader)!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<CardTheme>(size)
        }
    }

}
