/*
 * Names a page side; Gson maps "front" and "back" to FRONT and BACK.
 */
package io.valribex.android.app.onepunch.models

import com.google.gson.annotations.SerializedName

enum class Face(val value: String) {
    @SerializedName("front") FRONT("front"),
    @SerializedName("back") BACK("back"),
    UNKNOWN("");
}
