package io.valribex.android.app.data.model

import ze.b_2

/**
 * signedUrls holds one FileUploadContent carrying both the get and put URLs.
 */
data class FileUploadResponse(
    @b_2("file_upload")
    var signedUrls: FileUploadContent
)
