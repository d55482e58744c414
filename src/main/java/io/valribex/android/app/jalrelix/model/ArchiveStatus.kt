/*
 * Lists the archive states, each with a matching lowercase code and JsonKey name.
 */
package io.valribex.android.app.jalrelix.model

import json.JsonKey

enum class ArchiveStatus(val code: String) {
    @JsonKey("posted")
    POSTED("posted"),

    @JsonKey("canceled")
    CANCELED("canceled"),

    @JsonKey("pending")
    PENDING("pending"),

    @JsonKey("preview")
    PREVIEW("preview");
}
