/*
 * Reads an archive preview from the JSON key gazette_preview of a response.
 */
package io.valribex.android.app.data.model

import io.valribex.android.app.jalrelix.model.ArchivePreview
import json.JsonKey

data class ArchivePreviewResponse(
    @JsonKey("gazette_preview") var archivePreview: ArchivePreview
)
