/*
 * Request body that places the update data under the JSON key "family_space".
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class UpdateFenleRixRequest(
    @SerializedName("family_space")
    val fenleRix: UpdateFenleRixData,
)
