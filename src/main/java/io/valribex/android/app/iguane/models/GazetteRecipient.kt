/*
 * A text input component that can travel between Android components inside a Parcel. writeToParcel
 * flattens every field in a fixed order, and CREATOR.createFromParcel reads them back in that same
 * order, so the two must change together. Booleans travel as 1 or 0, and lists as a count followed
 * by their items. The nested Position and Size use their own parcel code.
 */
package io.valribex.android.app.iguane.models

import android.os.Parcel
import android.os.Parcelable
import json.JsonKey
import java.util.LinkedHashMap

class GazetteRecipient(
    override val isMultiline: Boolean,
    @field:JsonKey("color") override val colors: ArrayList<String>,
    @field:JsonKey("font") override val fonts: ArrayList<FontDescription>,
    @field:JsonKey("text-alignment")
    override val alignments: ArrayList<TextInput.Alignment>,
    override val placeholder: String,
    private val type: String,
    override val key: String,
    override val position: Position,
    override val size: Size,
    @field:JsonKey("static") override val isStatic: Boolean,
    @field:JsonKey("required") override val isRequired: Boolean,
    @field:JsonKey("label") override val label: String,
    @field:JsonKey("hide-on-options") override val hideOnOptions: ArrayList<Map<String, Boolean>>
) : BaseInput() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GazetteRecipient> =
            object : Parcelable.Creator<GazetteRecipient> {
                override fun createFromParcel(source: Parcel): GazetteRecipient {
                    val isMultiline = source.readInt() != 0
                    val colors = source.createStringArrayList()!!
                    val fontsSize = source.readInt()
                    // Each FontDescription goes through Java serialization, one per font after the
                    // count.
                    val fonts =
                        ArrayList(List(fontsSize) { source.readSerializable() as FontDescription })
                    val alignmentsSize = source.readInt()
                    val alignments = ArrayList(List(alignmentsSize) {
                        // Alignments travel by enum name; valueOf throws IllegalArgumentException
                        // if the name matches no constant.
                        TextInput.Alignment.valueOf(source.readString()!!)
                    })
                    val placeholder = source.readString()!!
                    val type = source.readString()!!
                    val key = source.readString()!!
                    // Position and Size read themselves through their own CREATORs, mirroring the
                    // writeToParcel calls made on them.
                    val position = Position.CREATOR.createFromParcel(source)
                    val size = Size.CREATOR.createFromParcel(source)
                    val isStatic = source.readInt() != 0
                    val isRequired = source.readInt() != 0
                    val label = source.readString()!!
                    // hideOnOptions is a count of maps, then for each map its size followed by key
                    // and 1/0 pairs; for example [{a=true}, {}] is written as 2, 1, "a", 1, 0.
                    val mapSize = source.readInt()
                    val hideOnOptions = ArrayList<Map<String, Boolean>>()
                    for (i in 0 until mapSize) {
                        val innerMapSize = source.readInt()
                        // LinkedHashMap keeps the keys in the order they were written.
                        val map = LinkedHashMap<String, Boolean>(innerMapSize)
                        for (j in 0 until innerMapSize) {
                            val key = source.readString()!!
                            map[key] = source.readInt() != 0
                        }
                        hideOnOptions.add(map)
                    }
                    return GazetteRecipient(
                        isMultiline, colors, fonts, alignments, placeholder, type, key, position,
                        size, isStatic, isRequired, label, hideOnOptions
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<GazetteRecipient>(size)
            }
    }

    /**
     * 0 means the parcelled contents hold no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order of these writes is the format createFromParcel expects; reordering, adding or
        // dropping a field here without the same change there misreads every later field.
        out.writeInt(if (isMultiline) 1 else 0)
        out.writeStringList(colors)
        out.writeInt(fonts.size)
        for (font in fonts)
            out.writeSerializable(font)
        out.writeInt(alignments.size)
        for (alignment in alignments)
            out.writeString(alignment.name)
        out.writeString(placeholder)
        out.writeString(type)
        out.writeString(key)
        position.writeToParcel(out, flags)
        size.writeToParcel(out, flags)
        out.writeInt(if (isStatic) 1 else 0)
        out.writeInt(if (isRequired) 1 else 0)
        out.writeString(label)
        out.writeInt(hideOnOptions.size)
        for (it in hideOnOptions) {
            out.writeInt(it.size)
            for ((key, value) in it) {
                out.writeString(key)
                out.writeInt(if (value) 1 else 0)
            }
        }
    }
}
