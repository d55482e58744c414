/*
 * Holds an option with optional credits, choices and settings, and writes it to and reads it from
 * a Parcel by hand. Each nullable field is preceded by an int flag: 0 means absent and 1 means
 * present. The reader must consume fields in exactly the order writeToParcel puts them, including
 * the nested Choice and settings blocks.
 */
package io.valribex.android.app.ixritra.options

import android.os.Parcel
import android.os.Parcelable
import io.valribex.android.app.onepunch.models.BundleSettings

data class Option(
    val code: String,
    val name: String,
    val credits: Int?,
    val choices: List<Choice>?,
    val settings: BundleSettings?
): Parcelable {

    data class Choice(
        val code: String,
        val name: String,
        val description: String,
        val credits: Int
    ): Parcelable {

        override fun describeContents(): Int = 0

        /**
         * The write order here must match createFromParcel below. Swapping two writeString calls
         * would silently swap the values on read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(code)
            parcel.writeString(name)
            parcel.writeString(description)
            parcel.writeInt(credits)
        }

        companion object CREATOR : Parcelable.Creator<Choice> {
            override fun createFromParcel(parcel: Parcel): Choice {
                // Every string is asserted non-null, so a null string in these positions throws
                // instead of building a Choice.
                return Choice(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt())
            }

            override fun newArray(size: Int): Array<Choice?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)

        // The flag keeps null apart from zero: null writes only 0, while credits of 0 writes 1
        // then 0 and reads back as 0.
        if (credits == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(credits)
        }

        if (choices == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes before the elements so the reader knows how many Choice records
            // follow. An empty list writes 1 then 0 and reads back as an empty list, not null.
            parcel.writeInt(choices.size)
            for (choice in choices) {
                // Each choice is written inline without its own presence flag and relies on
                // Choice's fixed field layout.
                choice.writeToParcel(parcel, flags)
            }
        }

        if (settings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The settings bytes come last, so only BundleSettings.createFromParcel has to agree
            // with their layout.
            settings.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option {
            val code = parcel.readString()!!
            val name = parcel.readString()!!

            // The flag is read first, and the value only when the flag is non-zero. Any non-zero
            // flag counts as present.
            val credits = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val choices = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The capacity is preset to the written count, and the loop reads exactly that
                // many choices in written order.
                val list: ArrayList<Choice> = ArrayList(size)

                for (i in 0 until size) {
                    list.add(Choice.createFromParcel(parcel))
                }

                list
            }

            val settings = if (parcel.readInt() != 0) {
                BundleSettings.createFromParcel(parcel)
            } else {
                null
            }

            return Option(
                code,
                name,
                credits,
                choices,
                settings
            )
        }

        override fun newArray(size: Int): Array<Option?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * These constants are grouped under Option.Codes, so they are referenced as Option.Codes.VIDEO
     * and so on.
     */
    object Codes {
        const val BUNDLE = "bundle"
        const val VIDEO = "video"
        const val MAGNETIC = "magnetic"
    }
}
