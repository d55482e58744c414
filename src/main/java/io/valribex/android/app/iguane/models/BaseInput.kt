package io.valribex.android.app.iguane.models

import android.os.Parcelable

/**
 * A text component; its customization is a TextInput.Customization. Parcelable, as the text
 * editor receives it in its intent.
 */
sealed class BaseInput : Component(), Parcelable {
    abstract val isMultiline: Boolean
    abstract val colors: List<String>
    abstract val fonts: List<FontDescription>
    abstract val alignments: List<TextInput.Alignment>
    abstract val placeholder: String

    /** The font whose key is [name], or null when this input does not offer it. */
    fun findFontByName(name: String?): FontDescription? = fonts.find { it.key == name }

    /** The font whose key is [name]; throws when this input does not offer it. */
    fun getFontDescription(name: String): FontDescription = fonts.first { it.key == name }
}
