/*
 * Extends Campaign with an external URL that stays null unless "external_url" is present.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

class ExternalLinkCampaign : Campaign() {
    @SerializedName("external_url")
    var externalUrl: String? = null
}
