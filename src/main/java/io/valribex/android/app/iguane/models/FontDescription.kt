/*
 * Describes one font a text input offers: its key, its allowed sizes and its line height. It is
 * Serializable so that parcelable components can write it whole.
 */
package io.valribex.android.app.iguane.models

import json.JsonKey
import java.io.Serializable

data class FontDescription(
    @field:JsonKey("key") val key: String,
    @field:JsonKey("font-size") val sizes: List<Int>
) : Serializable {
    @field:JsonKey("line-height")
    val lineHeight = 1.0

    // lineHeight is not a constructor property, so it is included here explicitly
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontDescription) return false
        return key == other.key &&
            lineHeight.compareTo(other.lineHeight) == 0 &&
            sizes == other.sizes
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + lineHeight.hashCode()
        return 31 * result + sizes.hashCode()
    }

    override fun toString() = "FontDescription(key=$key, lineHeight=$lineHeight, sizes=$sizes)"
}
