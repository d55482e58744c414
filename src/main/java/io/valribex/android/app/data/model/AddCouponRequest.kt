/*
 * Wraps a coupon request under the JSON key coupon for sending.
 */
package io.valribex.android.app.data.model

import json.JsonKey

data class AddCouponRequest(
    @JsonKey("coupon")
    val coupon: CouponRequest
)
