/*
 * Holds a theme's id, code, four skin images and optional lists of layout ids per face, filled by
 * Gson from JSON and carried through Android Parcels. writeToParcel writes id, code, the four
 * Images, then each layout list as a presence flag, a size and the ints. Creator.createFromParcel
 * reads the same sequence, so any field added or reordered must be changed in both places.
 * withLayouts builds a copy whose three layout lists are replaced and whose other fields are kept.
 */
package io.valribex.android.app.onepunch.models

import android.os.Parcel
import android.os.Parcelable
import io.valribex.android.app.data.model.Image
import com.google.gson.annotations.SerializedName

data class GazetteTheme(
    val id:Int,
    val code:String,
    @SerializedName("cover")           val cover:Image,
    @SerializedName("front_skin")      val frontSkin: Image,
    @SerializedName("back_skin")       val backSkin: Image,
    @SerializedName("page_skin")       val pageSkin: Image,
    val frontLayouts: List<Int>?,
    val backLayouts: List<Int>?,
    val pageLayouts: List<Int>?) : Parcelable
{

    override fun writeToParcel(parcelWriter: Parcel, flags: Int) {
        parcelWriter.writeInt(id)
        parcelWriter.writeString(code)
        // Each Image writes itself into the same parcel, and the reader relies on Image.CREATOR
        // consuming exactly what it wrote.
        cover.writeToParcel(parcelWriter, flags)
        frontSkin.writeToParcel(parcelWriter, flags)
        backSkin.writeToParcel(parcelWriter, flags)
        pageSkin.writeToParcel(parcelWriter, flags)

        // Each layout list is preceded by 1 if present, 0 if null
        if (frontLayouts == null) {
            parcelWriter.writeInt(0)
        } else {
            parcelWriter.writeInt(1)
            // The size goes first so the reader knows how many ints follow; for example [3, 7] is
            // written as 1, 2, 3, 7, and an empty list as 1, 0.
            parcelWriter.writeInt(frontLayouts.size)
            for (t in frontLayouts) {
                parcelWriter.writeInt(t)
            }
        }

        if (backLayouts == null) {
            parcelWriter.writeInt(0)
        } else {
            parcelWriter.writeInt(1)
            parcelWriter.writeInt(backLayouts.size)
            for (t in backLayouts) {
                parcelWriter.writeInt(t)
            }
        }

        if (pageLayouts == null) {
            parcelWriter.writeInt(0)
        } else {
            parcelWriter.writeInt(1)
            parcelWriter.writeInt(pageLayouts.size)
            for (t in pageLayouts) {
                parcelWriter.writeInt(t)
            }
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GazetteTheme> = Creator()

        /**
         * Passing null for a list makes it absent; an empty list stays present with size 0.
         */
        @JvmStatic
        fun withLayouts(
            theme: GazetteTheme,
            front: ArrayList<Int>?,
            back: ArrayList<Int>?,
            page: ArrayList<Int>?) =
            GazetteTheme(theme.id, theme.code, theme.cover, theme.frontSkin, theme.backSkin,
                theme.pageSkin, front, back, page)
    }

    class Creator() : Parcelable.Creator<GazetteTheme> {
        /**
         * Reads must follow the write order: id, code, cover, front, back and page skins, then the
         * front, back and page layout lists.
         */
        override fun createFromParcel(parcel: Parcel) = GazetteTheme(
            id              = parcel.readInt(),
            code            = parcel.readString()!!,
            cover           = Image.CREATOR.createFromParcel(parcel),
            frontSkin       = Image.CREATOR.createFromParcel(parcel),
            backSkin        = Image.CREATOR.createFromParcel(parcel),
            pageSkin        = Image.CREATOR.createFromParcel(parcel),
            frontLayouts    = if(parcel.readInt() == 0) { null } else {
                val sz      = parcel.readInt()
                // Presizing to sz avoids regrowth while the loop adds exactly sz ints.
                val res     = ArrayList<Int>(sz)
                for(it in 0 until sz){
                    res.add(parcel.readInt())
                }
                res
            },
            backLayouts     = if(parcel.readInt() == 0) { null } else {
                val sz      = parcel.readInt()
                val res     = ArrayList<Int>(sz)
                for(it in 0 until sz){
                    res.add(parcel.readInt())
                }
                res
            },
            pageLayouts     = if(parcel.readInt() == 0) { null } else {
                val sz      = parcel.readInt()
                val res     = ArrayList<Int>(sz)
                for(it in 0 until sz){
                    res.add(parcel.readInt())
                }
                res
            }
        )
        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int):Array<GazetteTheme?> = arrayOfNulls<GazetteTheme>(size)
    }
}
