/*
 * Carries a date component across an intent as a Parcel. writeToParcel writes the thirteen
 * constructor values in constructor order. CREATOR.createFromParcel reads them back in that same
 * order straight into the constructor, so both sequences must change together.
 */
package io.valribex.android.app.iguane.models

import android.os.Parcel
import android.os.Parcelable
import json.JsonKey

/**
 * A date field ("date" in the layout JSON): a text input whose customization is a
 * TextInput.Customization, hinted with today's date while it is edited.
 */
class Date(
    @JsonKey("multiline") override val isMultiline: Boolean,
    @JsonKey("color") override val colors: List<String>,
    @JsonKey("font") override val fonts: List<FontDescription>,
    @JsonKey("text-alignment") override val alignments: List<TextInput.Alignment>,
    override val placeholder: String,
    private val type: String,
    override val key: String,
    override val position: Position,
    override val size: Size,
    @JsonKey("static") override val isStatic: Boolean,
    @JsonKey("required") override val isRequired: Boolean,
    @JsonKey("label") override val label: String,
    @JsonKey("hide-on-options") override val hideOnOptions: List<Map<String, Boolean>>
) : BaseInput() {

    /**
     * No file descriptors or other special objects are written, so the flags are 0.
     */
    override fun describeContents() = 0

    // Lists go through writeList, which keeps fonts (Serializable), enums and maps as they are.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue tags each Boolean with its type, so readValue with the class loader gives it
        // back boxed, ready for the cast to Boolean.
        dest.writeValue(isMultiline)
        dest.writeStringList(colors)
        dest.writeList(fonts)
        dest.writeList(alignments)
        dest.writeString(placeholder)
        dest.writeString(type)
        dest.writeString(key)
        // Position and Size write their fields inline at this point, and the creator reads them
        // back with their own CREATORs at the same point in the stream.
        position.writeToParcel(dest, flags)
        size.writeToParcel(dest, flags)
        dest.writeValue(isStatic)
        dest.writeValue(isRequired)
        dest.writeString(label)
        dest.writeList(hideOnOptions)
    }

    /**
     * Parcelable needs a static field named CREATOR; a Kotlin companion object with that name
     * produces one.
     */
    companion object CREATOR : Parcelable.Creator<Date> {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun createFromParcel(parcel: Parcel): Date {
            // Date's own class loader resolves the font, alignment and map values that readValue
            // and readArrayList rebuild.
            val loader = Date::class.java.classLoader
            // The !! calls turn a null string or list into an exception here, rather than putting
            // null into a non-null field.
            return Date(
                parcel.readValue(loader) as Boolean,
                parcel.createStringArrayList()!!,
                parcel.readArrayList(loader) as List<FontDescription>,
                parcel.readArrayList(loader) as List<TextInput.Alignment>,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                Position.CREATOR.createFromParcel(parcel),
                Size.CREATOR.createFromParcel(parcel),
                parcel.readValue(loader) as Boolean,
                parcel.readValue(loader) as Boolean,
                parcel.readString()!!,
                parcel.readArrayList(loader) as List<Map<String, Boolean>>
            )
        }

        /**
         * Used when an array of dates is read from a parcel; each slot starts as null.
         */
        override fun newArray(size: Int) = arrayOfNulls<Date>(size)
    }
}
