/*
 * Gson-mapped pair of a visitor token string and its expires_at Long.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

data class VisitorResponse(
    @SerializedName("x_token_visitor")
    var token: String,
    @SerializedName("expires_at")
    var expiresAt: Long,
)
