/*
 * Holds the platform's current and latest app versions and whether upgrading is mandatory, read
 * from JSON keys.
 */
package io.valribex.android.app.data.model

import json.JsonKey

data class AppVersionResponse(
    @JsonKey("platform") var platform: String,
    @JsonKey("current_version") var currentVersion: String,
    @JsonKey("latest_version") var latestVersion: String,
    @JsonKey("upgrade_mandatory") var isMandatory: Boolean
)
