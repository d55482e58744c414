package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * name is nullable, so a FenleRixData may be built without a name.
 */
data class FenleRixData(
    @SerializedName("name")
    val name: String?
)
