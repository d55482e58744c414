/*
 * JSON model for the next gazette theme; category_name may be null.
 */
package io.valribex.android.app.jalrelix.model

import json.JsonKey

data class NextGazetteTheme(
    @JsonKey("category_name") val name: String?
)
