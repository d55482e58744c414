package io.valribex.android.app.data.model

import json.JsonKey

/**
 * Asks for signed URLs for one file of this kind (UploadType.value: "image" or "video").
 */
data class FileUploadData(
    @JsonKey("type")
    val type: String
)
