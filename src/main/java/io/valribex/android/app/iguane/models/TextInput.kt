/*
 * Describes a text field whose allowed colors, fonts, alignments and flags come from JSON. The
 * field, and a Customization chosen for it, can be written to a Parcel and rebuilt from one.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order. Lists are
 * stored as a count followed by their elements, and booleans as 1 or 0. The alignment enums map to
 * Android Gravity flags, which Customization joins into one value, and createCustomization builds
 * a starting Customization from an input's first allowed options.
 */
package io.valribex.android.app.iguane.models

import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import com.google.gson.annotations.SerializedName

class TextInput(
    @SerializedName("text-valignment")
    val verticalAlignments: List<VAlignment>,
    @SerializedName("multiline")
    override val isMultiline: Boolean,
    @SerializedName("color")
    override val colors: List<String>,
    @SerializedName("font")
    override val fonts: List<FontDescription>,
    @SerializedName("text-alignment")
    override val alignments: List<Alignment>,
    override val placeholder: String,
    private val type: String,
    override val key: String,
    override val position: Position,
    override val size: Size,
    @SerializedName("static")
    override val isStatic: Boolean,
    @SerializedName("required")
    override val isRequired: Boolean,
    @SerializedName("label")
    override val label: String,
    @SerializedName("hide-on-options")
    override val hideOnOptions: List<Map<String, Boolean>>
) : BaseInput() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // An enum list is stored as a count followed by each constant's name, and valueOf turns
        // each name back into its constant.
        dest.writeInt(verticalAlignments.size)
        verticalAlignments.forEach { dest.writeString(it.name) }
        dest.writeInt(if (isMultiline) 1 else 0)
        dest.writeStringList(colors)
        dest.writeInt(fonts.size)
        // Fonts go through Java serialization, one writeSerializable call per element, and are
        // read back with readSerializable.
        fonts.forEach { dest.writeSerializable(it) }
        dest.writeInt(alignments.size)
        alignments.forEach { dest.writeString(it.name) }
        dest.writeString(placeholder)
        dest.writeString(type)
        dest.writeString(key)
        // Position and Size write their fields inline, so the reader calls their CREATORs at this
        // same point in the order.
        position.writeToParcel(dest, flags)
        size.writeToParcel(dest, flags)
        dest.writeInt(if (isStatic) 1 else 0)
        dest.writeInt(if (isRequired) 1 else 0)
        dest.writeString(label)
        dest.writeInt(hideOnOptions.size)
        // Each map is a count followed by key and 1/0 pairs, so a map with two keys writes 2, key,
        // flag, key, flag.
        hideOnOptions.forEach { dest.writeInt(it.size); for (it in it) {
            dest.writeString(it.key)
            dest.writeInt(if (it.value) 1 else 0)
        } }
    }

    /**
     * Both enums meet this through their built-in enum name.
     */
    interface IAlignment {
        val name: String
    }

    enum class VAlignment : IAlignment {
        @SerializedName("top")
        TOP,
        @SerializedName("center")
        CENTER,
        @SerializedName("bottom")
        BOTTOM;

        val gravity: Int get() = when(this) {
            TOP -> Gravity.TOP
            CENTER -> Gravity.CENTER_VERTICAL
            BOTTOM -> Gravity.BOTTOM
        }

    }

    enum class Alignment : IAlignment {
        @SerializedName("left")
        LEFT,
        @SerializedName("center")
        CENTER,
        @SerializedName("right")
        RIGHT;

        /**
         * START and END follow the layout direction, so LEFT and RIGHT trade sides in a
         * right-to-left layout.
         */
        val gravity: Int get() = when(this) {
            LEFT -> Gravity.START
            CENTER -> Gravity.CENTER_HORIZONTAL
            RIGHT -> Gravity.END
        }
    }

    data class Customization(
        val content: String,
        val font: String,
        @SerializedName("font-size")
        val fontSize: Int,
        val color: String,
        @SerializedName("text-alignment")
        val alignment: Alignment,
        @SerializedName("text-valignment")
        val vAlignment: VAlignment?
    ) : BaseCustomization(), Parcelable {

        /**
         * The horizontal and vertical flags are OR-ed together. LEFT with BOTTOM gives
         * Gravity.START or Gravity.BOTTOM, and a null vAlignment adds 0, which leaves only the
         * horizontal flag.
         */
        val gravity: Int
            get() = alignment.gravity or (vAlignment?.gravity ?: 0)

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(content)
            dest.writeString(font)
            dest.writeInt(fontSize)
            dest.writeString(color)
            dest.writeString(alignment.name)
            // A 1 followed by the name marks a vAlignment that is present, and a lone 0 marks
            // null. createFromParcel checks this flag before it reads a name.
            vAlignment?.let { dest.writeInt(1); dest.writeString(it.name) } ?: dest.writeInt(0)
        }

        companion object CREATOR : Parcelable.Creator<Customization> {
            override fun createFromParcel(parcel: Parcel): Customization = Customization(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                Alignment.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else VAlignment.valueOf(parcel.readString()!!)
            )
            override fun newArray(size: Int): Array<Customization?> = arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<TextInput> {
        /**
         * The arguments are read in exactly the order writeToParcel wrote them. The casts on the
         * font list and the map list are unchecked, which is why the warning is suppressed.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): TextInput =
            TextInput(
                List(parcel.readInt()) { VAlignment.valueOf(parcel.readString()!!) },
                parcel.readInt() != 0,
                parcel.createStringArrayList()!!,
                List(parcel.readInt()) { parcel.readSerializable() } as List<FontDescription>,
                List(parcel.readInt()) { Alignment.valueOf(parcel.readString()!!) },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                Position.CREATOR.createFromParcel(parcel),
                Size.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                List(parcel.readInt()) {
                    val count = parcel.readInt()
                    // A LinkedHashMap keeps the keys in the order they were written, and a
                    // repeated key keeps only its last flag.
                    val map = LinkedHashMap<String?, Boolean>(count)
                    repeat(count) {
                        map[parcel.readString()] = parcel.readInt() != 0
                    }
                    map
                } as List<Map<String, Boolean>>
            )
        override fun newArray(size: Int): Array<TextInput?> = arrayOfNulls(size)

        /**
         * Takes the first font's key with that font's largest size and the first color. It uses
         * the requested alignment if the input allows it, or else the input's first alignment, and
         * adds the first vertical alignment only for a TextInput. An empty list here makes first()
         * or maxOf throw.
         */
        fun createCustomization(textInput: BaseInput, alignment: Alignment): Customization = Customization(
            content = "",
            font = textInput.fonts.first().key,
            fontSize = textInput.fonts.first().sizes.maxOf { it },
            color = textInput.colors.first(),
            alignment = if(alignment in textInput.alignments) alignment else textInput.alignments.first(),
            vAlignment = if(textInput is TextInput)
                textInput.verticalAlignments.first()
            else null
        )
    }
}
