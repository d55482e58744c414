/*
 * Gson request body carrying a page number, which starts at page one.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class PostcardsRequest(
        @SerializedName("page")
        var page: Int = 1
)
