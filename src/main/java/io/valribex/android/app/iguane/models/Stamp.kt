/*
 * An Image variant read from JSON that adds an optional list of preset strings.
 */
package io.valribex.android.app.iguane.models

import com.google.gson.annotations.SerializedName

class Stamp protected constructor() : Image() {
    @SerializedName("presets")
    val presets: List<String>? = null
}
