/*
 * Gson model of a response carrying a single contact group under group.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class GroupResponse(
    @SerializedName("group") var group: Group
)
