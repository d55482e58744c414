/*
 * Exposes the FileUploadContent under "file_upload" as the property signedUrls.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class FileUploadResponse(
    @SerializedName("file_upload")
    var signedUrls: FileUploadContent
)
