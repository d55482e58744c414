/*
 * Makes an option and its nested choices Parcelable so they can be written to and rebuilt from an
 * Android Parcel. writeToParcel writes the fields in a fixed order, and the Creator reads them
 * back in that same order, so a change to one side must be mirrored in the other. Each nullable
 * field is preceded by a presence flag. Choice and BundleSettings records are written and read by
 * their own writeToParcel and CREATOR, inline in the same parcel.
 */
package io.valribex.android.app.ixritra.options.model

import android.os.Parcel
import android.os.Parcelable

import io.valribex.android.app.onepunch.models.BundleSettings

data class Option(
    val code: String,
    val name: String,
    val credits: Int?,
    val choices: List<Choice>?,
    val settings: BundleSettings?
) : Parcelable {

    object Codes {
        const val MAGNETIC = "magnetic"
        const val BUNDLE = "bundle"
        const val VIDEO = "video"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(code)
        writeString(name)
        // A null field is written as a single 0. A present field is written as a 1 followed by its
        // value, so the reader checks the flag before reading anything else.
        if (credits == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(credits)
        }
        if (choices == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The count comes before the entries so the reader knows how many Choice records
            // follow. For example, two choices write 1, 2, and then four fields for each choice.
            writeInt(choices.size)
            choices.forEach { choice ->
                choice.writeToParcel(dest, flags)
            }
        }
        if (settings == null) {
            writeInt(0)
        } else {
            writeInt(1)
            settings.writeToParcel(dest, flags)
        }
    }

    data class Choice(
        val code: String,
        val name: String,
        val description: String,
        val credits: Int
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * All four fields are non-null, so there are no presence flags. They are written in the
         * order code, name, description, credits, which Creator reads back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeString(code)
            writeString(name)
            writeString(description)
            writeInt(credits)
        }

        class Creator : Parcelable.Creator<Choice> {
            /**
             * The !! assertions rely on the writer never storing a null string, which holds
             * because these properties are non-null.
             */
            override fun createFromParcel(parcel: Parcel): Choice = with(parcel) {
                Choice(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readInt()
                )
            }

            override fun newArray(size: Int): Array<out Choice?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Choice> = Creator()
        }
    }

    class Creator : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option = with(parcel) {
            Option(
                readString()!!,
                readString()!!,
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) {
                    null
                } else {
                    val size = readInt()
                    val list = ArrayList<Choice>(size)
                    for (i in 0 until size) {
                        // Each call consumes exactly the fields that Choice.writeToParcel wrote.
                        // After the loop, the parcel is positioned on the settings flag.
                        list.add(Choice.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                if (readInt() != 0) BundleSettings.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<out Option?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Option> = Creator()
    }
}
