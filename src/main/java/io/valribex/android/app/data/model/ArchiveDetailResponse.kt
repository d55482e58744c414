/*
 * Takes an archive detail from the JSON key order of a response.
 */
package io.valribex.android.app.data.model

import io.valribex.android.app.jalrelix.model.ArchiveDetail
import json.JsonKey

data class ArchiveDetailResponse(
    @JsonKey("order") var archiveDetail: ArchiveDetail
)
