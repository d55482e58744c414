/*
 * Reads the list of campaigns from the JSON key campaigns.
 */
package io.valribex.android.app.data.model

import json.JsonKey

data class CampaignsResponse(
    @JsonKey("campaigns") var campaigns: List<Campaign>
)
