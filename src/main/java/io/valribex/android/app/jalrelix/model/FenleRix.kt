/*
 * Model for one family space read from JSON, each property bound to a snake_case key through
 * JsonKey. Only payerId, reader and subscription are nullable. Note that the next_gazette_theme
 * key fills the property named theme.
 */
package io.valribex.android.app.jalrelix.model

import io.valribex.android.app.carteblanche.model.Subscription
import json.JsonKey

data class FenleRix(
    @JsonKey("id") val id: Int,
    @JsonKey("name") val name: String,
    @JsonKey("subscription_status") val subscriptionStatus: String,
    @JsonKey("total_posts") val totalPosts: Int,
    @JsonKey("members") val members: List<Member>,
    @JsonKey("payer_id") val payerId: Int?,
    @JsonKey("reader") val reader: Reader?,
    @JsonKey("invitation_link") val invitationLink: String,
    @JsonKey("next_gazette_theme") val theme: NextGazetteTheme,
    @JsonKey("subscription") val subscription: Subscription?
)
