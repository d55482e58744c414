/*
 * Base for campaign data whose fields are mostly nullable; annotated fields use snake_case JSON
 * keys.
 */
package io.valribex.android.app.data.model

import json.JsonKey

abstract class Campaign {
    @JsonKey("background_color")
    var backgroundColor: String? = null
    var color: String? = null
    var description: String? = null
    @JsonKey("expires_at")
    var expiresAt: Long = 0L
    @JsonKey("icon_url")
    var iconUrl: String? = null
    var title: String? = null
    var type: String? = null
}
