/*
 * Describes a card theme record that Gson parses from JSON and that Android passes between
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must stay in step,
 * because both handle the fields in the same order with the nested Image in the middle.
 * getImageFile turns each theme into a local file path grouped by category.
 */
package io.valribex.android.app.data.themes.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import io.valribex.android.app.data.model.Image
import java.io.File
import com.google.gson.annotations.SerializedName

data class CardTheme(
    @SerializedName("id")
    val id: Int,
    @SerializedName("position")
    val position: Int,
    @SerializedName("image")
    val image: Image,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("updated_at")
    val updatedAt: Long,
    @SerializedName("layout_id")
    val layoutId: Int,
    @SerializedName("category_id")
    val categoryId: Int,
) : Parcelable {
    
    fun getImageFile(context: Context): File {
        // Creates the folder named by categoryId under filesDir when it is missing; for example,
        // categoryId 3 and id 12 give filesDir/3/card_theme_12.jpg.
        val dir = File(context.filesDir, "$categoryId").apply { mkdirs() }
        return File(dir, "card_theme_$id.jpg")
    }
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(id)
            writeInt(position)
            // Image writes its own fields at this point, so createFromParcel must read them back
            // with Image.CREATOR at the same position.
            image.writeToParcel(parcel, flags)
            writeLong(createdAt)
            writeLong(updatedAt)
            writeInt(layoutId)
            writeInt(categoryId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CardTheme> {
        override fun createFromParcel(parcel: Parcel): CardTheme {
            return CardTheme(
                parcel.readInt(),
                parcel.readInt(),
                Image.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CardTheme?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardTheme> = Creator()
    }
}
