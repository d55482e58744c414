/*
 * Holds two URLs: GetUrl from "get_url" and PutUrl from "put_url".
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class FileUploadContent(
    @SerializedName("get_url")
    var GetUrl: String,
    @SerializedName("put_url")
    var PutUrl: String
)
