package io.valribex.android.app.data.model

import json.JsonKey

/**
 * source names what the coupon is for ("credits" or a plan code); null leaves it to the server.
 */
data class CouponRequest(
    @JsonKey("code")
    val code: String,
    @JsonKey("source")
    val source: String? = null
)
