package io.valribex.android.app.data.model

import ze.b_2

/**
 * Adds only externalUrl to Campaign; it stays null until assigned.
 */
class ExternalLinkCampaign : Campaign() {
    @b_2("external_url")
    var externalUrl: String? = null
}
